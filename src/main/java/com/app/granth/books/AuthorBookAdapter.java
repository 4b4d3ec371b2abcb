package com.app.granth.books;

import android.content.Context;

import com.app.granth.books.adapters.BooksAdapter;
import com.app.granth.dashboard.model.BookDescriptionModel;

import java.util.List;

/**
 * The author's other books on the detail screen, shown as the same cards as BooksAdapter.
 */
public class AuthorBookAdapter extends BooksAdapter {

    public AuthorBookAdapter(Context aContext) {
        super(aContext);
    }

    /**
     * Replaces the books: the detail screen calls this again each time it reloads.
     */
    public void setBooks(List<BookDescriptionModel> aBooks) {
        setHomeBookData(aBooks);
    }
}
