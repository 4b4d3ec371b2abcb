/*
 * Keeps its own copy of the books and binds one item_book_card per book with cover, name and
 * author. Each card's click opens the detail screen for that book's id. AuthorBookAdapter reuses
 * it unchanged and only adds a setter that calls setHomeBookData.
 */
package com.app.granth.books.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.R;
import com.app.granth.dashboard.model.BookDescriptionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal book cards (cover, name, author); a click opens the book's detail.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {
    private final Context mContext;
    private final List<BookDescriptionModel> mBooks = new ArrayList<>();

    public BooksAdapter(Context aContext) {
        mContext = aContext;
    }

    /**
     * Replaces the cards with aBooks.
     */
    public void setHomeBookData(List<BookDescriptionModel> aBooks) {
        // Cleared and refilled, so an empty aBooks leaves no cards and the caller's list object is
        // never shared.
        mBooks.clear();
        mBooks.addAll(aBooks);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_book_card, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        BookDescriptionModel lBook = mBooks.get(aPosition);
        BaseActivity.loadImage(mContext, lBook.getFrontCover(), aHolder.mIvCover);
        aHolder.mTvName.setText(lBook.getName());
        aHolder.mTvAuthor.setText(lBook.getAuthorName());
        // The listener is set again on every bind, so a recycled card opens the book now bound to
        // it rather than the one it showed before.
        aHolder.itemView.setOnClickListener(v -> BaseActivity.showBookDetail(lBook.getBookId(), mContext));
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName, mTvAuthor;

        ViewHolder(View aView) {
            super(aView);
            mIvCover = aView.findViewById(R.id.ivCover);
            mTvName = aView.findViewById(R.id.tvName);
            mTvAuthor = aView.findViewById(R.id.tvAuthor);
        }
    }
}
