/*
 * Keeps its own list of books, which grows through addBooks and empties through clear. Each book
 * is bound to a cell with its cover loaded by BaseActivity.loadImage, its name and a price. Both
 * the cell and its remove icon report clicks to the single ClickListener, and the icon is shown or
 * hidden for all cells together.
 */
package com.app.granth.viewBook;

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
import com.app.granth.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Book grid cells (cover, name, price), with an optional remove icon on each.
 */
public class ViewBookAdapter extends RecyclerView.Adapter<ViewBookAdapter.ViewHolder> {
    private final Context mContext;
    private final List<BookDescriptionModel> mBooks = new ArrayList<>();
    /**
     * Must be set before any cell is clicked: the click handlers set in onBindViewHolder call it
     * without a null check.
     */
    private ClickListener mListener;
    private boolean mDeleteEnabled = false;

    public ViewBookAdapter(Context aContext) {
        mContext = aContext;
    }

    public void setListener(ClickListener aListener) {
        mListener = aListener;
    }

    /**
     * Shows the remove icon on every cell; a click on it goes to ClickListener.onDeleteClick.
     */
    public void setDeleteEnabled(boolean aDeleteEnabled) {
        mDeleteEnabled = aDeleteEnabled;
        // A full refresh rebinds every visible cell, so each one picks up the new icon visibility.
        notifyDataSetChanged();
    }

    /**
     * Appends aBooks (null adds nothing) and returns the number of books now listed.
     */
    public int addBooks(List<BookDescriptionModel> aBooks) {
        if (aBooks != null) {
            int lStart = mBooks.size();
            mBooks.addAll(aBooks);
            // Example: with 10 books listed, adding 5 inserts positions 10 to 14 and returns 15.
            notifyItemRangeInserted(lStart, aBooks.size());
        }
        return mBooks.size();
    }

    public void clear() {
        mBooks.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_book, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        BookDescriptionModel lBook = mBooks.get(aPosition);
        BaseActivity.loadImage(mContext, lBook.getFrontCover(), aHolder.mIvCover);
        aHolder.mTvName.setText(lBook.getName());
        // A zero unit price shows the free label; otherwise the unit price gets the discount
        // through Common.getDiscountPrice, then is rounded and formatted in rupees.
        aHolder.mTvPrice.setText(lBook.getUnitPrice() == 0 ? mContext.getString(R.string.lbl_free)
                : Common.toRuppeeFormat(Common.getRoundPrice(Common.getDiscountPrice(lBook.getUnitPrice(), lBook.getDiscount()))));
        // Set on every bind because recycled holders keep the visibility of the book they showed
        // before.
        BaseActivity.visibility(aHolder.mIvDelete, mDeleteEnabled);
        // Each handler captures the book bound now, so a recycled cell reports its current book.
        aHolder.mIvDelete.setOnClickListener(v -> mListener.onDeleteClick(lBook));
        aHolder.itemView.setOnClickListener(v -> mListener.onClick(v, lBook));
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    public interface ClickListener {
        void onClick(View view, BookDescriptionModel item);

        void onDeleteClick(BookDescriptionModel item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover, mIvDelete;
        final TextView mTvName, mTvPrice;

        ViewHolder(View aView) {
            super(aView);
            mIvCover = aView.findViewById(R.id.ivCover);
            mIvDelete = aView.findViewById(R.id.ivDelete);
            mTvName = aView.findViewById(R.id.tvName);
            mTvPrice = aView.findViewById(R.id.tvPrice);
        }
    }
}
