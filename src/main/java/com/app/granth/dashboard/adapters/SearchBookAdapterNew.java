/*
 * Holds search results in its own list, appended page by page with addData and emptied with
 * clearData. Each bind loads the cover through BaseActivity.loadImage and highlights the latest
 * query in the name with colorAccent. It shows either the free label or the discounted, rounded
 * price in rupee format. Taps hand the bound book to the OnClickListener.
 */
package com.app.granth.dashboard.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.R;
import com.app.granth.models.response.BookDetailModel;
import com.app.granth.utils.Common;
import com.app.granth.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: cover, name with the searched text highlighted, author and price.
 */
public class SearchBookAdapterNew extends RecyclerView.Adapter<SearchBookAdapterNew.ViewHolder> {
    private final Context mContext;
    private final List<BookDetailModel> mBooks = new ArrayList<>();
    /**
     * Starts empty, which turns highlighting off. Each addData replaces it, so rows from earlier
     * pages are highlighted with the newest query when they are next bound.
     */
    private String mQuery = "";
    private OnClickListener mListener;

    public SearchBookAdapterNew(Context aContext) {
        mContext = aContext;
    }

    public void setOnClickListener(OnClickListener aListener) {
        mListener = aListener;
    }

    public void clearData() {
        mBooks.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of results; aQuery (lower case) is highlighted in the names. Returns the
     * number of results now listed.
     */
    public int addData(List<BookDetailModel> aBooks, String aQuery) {
        mQuery = aQuery;
        int lStart = mBooks.size();
        mBooks.addAll(aBooks);
        // Only the new range is announced, so rows already on screen are not rebound.
        notifyItemRangeInserted(lStart, aBooks.size());
        return mBooks.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(aParent.getContext()).inflate(R.layout.item_search_book, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        BookDetailModel lBook = mBooks.get(aPosition);
        BaseActivity.loadImage(mContext, lBook.getFrontCover(), aHolder.mIvCover);
        // highlight lower-cases the name, so it is handed a non-null string.
        aHolder.mTvName.setText(highlight(StringUtils.notNullString(lBook.getName())));
        aHolder.mTvAuthor.setText(lBook.getAuthorName());
        // A unit price of exactly 0 shows the free label; any other price has the discount
        // applied, then is rounded and formatted.
        aHolder.mTvPrice.setText(lBook.getUnitPrice() == 0 ? mContext.getString(R.string.lbl_free)
                : Common.toRuppeeFormat(Common.getRoundPrice(Common.getDiscountPrice(lBook.getUnitPrice(), lBook.getDiscount()))));
        // The listener must be set before rows are tapped; it is called without a null check.
        aHolder.itemView.setOnClickListener(v -> mListener.onClick(lBook));
    }

    private CharSequence highlight(String aName) {
        // Only the name is lower-cased here, so the query must already be lower case. For example,
        // name "Bhagavad Gita" becomes "bhagavad gita", query "gita" is found at 9, and the span
        // covers 9 to 13; query "Gita" would find nothing.
        int lStart = mQuery.isEmpty() ? -1 : aName.toLowerCase().indexOf(mQuery);
        // lower-casing can change a name's length, so the match must also fit the original
        if (lStart < 0 || lStart + mQuery.length() > aName.length()) {
            return aName;
        }
        SpannableString lName = new SpannableString(aName);
        lName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)),
                lStart, lStart + mQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return lName;
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    public interface OnClickListener {
        void onClick(BookDetailModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName, mTvAuthor, mTvPrice;

        ViewHolder(View aView) {
            super(aView);
            mIvCover = aView.findViewById(R.id.ivCover);
            mTvName = aView.findViewById(R.id.tvName);
            mTvAuthor = aView.findViewById(R.id.tvAuthor);
            mTvPrice = aView.findViewById(R.id.tvPrice);
        }
    }
}
