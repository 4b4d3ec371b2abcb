/*
 * The same class is the answer type of both ApiService.getBookDetail (code 98) and
 * getCategoryBooks (code 119). Gson fills only the keys present in the JSON. Every field the
 * server leaves out stays null, so a caller must null-check each list before use.
 */
package com.app.granth.models.response;

import com.app.granth.author.AuthorListModel;
import com.app.granth.books.model.ReviewModel;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.BaseResponse;

import java.util.List;

/**
 * Answer of the book detail call (bookDetail and the rest) and of a category page (booklist).
 */
public class BookDescriptionResponse extends BaseResponse {
    private List<BookDescriptionModel> bookDetail;
    /**
     * The field name is the JSON key, so its spelling has to match the server's key exactly or the
     * list stays null.
     */
    private List<AuthorListModel> autherDetail;
    private List<BookDescriptionModel> recommendedBook;
    private List<BookDescriptionModel> authorBookList;
    private List<ReviewModel> bookratingdata;
    /**
     * Unlike bookratingdata, this is a single review rather than a list, and it is null when the
     * JSON has no such key.
     */
    private ReviewModel userReviewData;
    private List<BookDescriptionModel> booklist;
    /**
     * This carries totalPages for the category page; it stays null for a detail answer that has no
     * pagination key.
     */
    private Pagination pagination;

    public List<BookDescriptionModel> getBookDetail() {
        return bookDetail;
    }

    public List<AuthorListModel> getAutherDetail() {
        return autherDetail;
    }

    public List<BookDescriptionModel> getRecommendedBook() {
        return recommendedBook;
    }

    public List<BookDescriptionModel> getAuthorBookList() {
        return authorBookList;
    }

    public List<ReviewModel> getBookratingdata() {
        return bookratingdata;
    }

    public ReviewModel getUserReviewData() {
        return userReviewData;
    }

    public List<BookDescriptionModel> getBooklist() {
        return booklist;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
