/*
 * Keeps its own copy of the reviews and binds one item_review row per visible review. getItemCount
 * applies the cap from setModelSize, so RecyclerView only asks onBindViewHolder for positions that
 * are both under the cap and inside the list.
 */
package com.app.granth.books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.R;
import com.app.granth.books.model.ReviewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Review rows: user, rating, text and date; setModelSize caps how many are shown.
 */
public class BookReviewAdapter extends RecyclerView.Adapter<BookReviewAdapter.ViewHolder> {
    private final Context mContext;
    private final List<ReviewModel> mReviews = new ArrayList<>();
    /**
     * At most this many rows are shown; -1 (unset) shows all.
     */
    private int mModelSize = -1;

    public BookReviewAdapter(Context aContext) {
        mContext = aContext;
    }

    /**
     * Redraws the whole list, so a raised or lowered cap takes effect at once even when the
     * reviews stay the same.
     */
    public void setModelSize(int aModelSize) {
        mModelSize = aModelSize;
        notifyDataSetChanged();
    }

    /**
     * Replaces the reviews with aReviews.
     */
    public void setReviews(List<ReviewModel> aReviews) {
        // The list is cleared and refilled rather than replaced, so the adapter never shares the
        // caller's list object.
        mReviews.clear();
        mReviews.addAll(aReviews);
        notifyDataSetChanged();
    }

    public void clear() {
        mReviews.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_review, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        ReviewModel lReview = mReviews.get(aPosition);
        aHolder.mTvUserName.setText(lReview.getUserName());
        aHolder.mRbRating.setRating(lReview.getRate());
        aHolder.mTvReview.setText(lReview.getReview());
        aHolder.mTvDate.setText(lReview.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        // Example: with a cap of 3, ten reviews give 3 rows and two reviews give 2; with the cap
        // unset, ten reviews give all 10.
        return mModelSize < 0 ? mReviews.size() : Math.min(mModelSize, mReviews.size());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvUserName, mTvReview, mTvDate;
        final RatingBar mRbRating;

        ViewHolder(View aView) {
            super(aView);
            mTvUserName = aView.findViewById(R.id.tvUserName);
            mRbRating = aView.findViewById(R.id.rbRating);
            mTvReview = aView.findViewById(R.id.tvReview);
            mTvDate = aView.findViewById(R.id.tvDate);
        }
    }
}
