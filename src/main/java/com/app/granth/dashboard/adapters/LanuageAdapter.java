/*
 * Binds the parallel arrays mFlags and mNames to item_language rows, pairing the two by index, and
 * reports each tap with the tapped name and position. The row count comes from mNames alone.
 * mFlags therefore needs at least as many entries, or binding throws
 * ArrayIndexOutOfBoundsException.
 */
package com.app.granth.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.R;

/**
 * The language picker's rows: a flag and a name, both indexed by position.
 */
public class LanuageAdapter extends RecyclerView.Adapter<LanuageAdapter.ViewHolder> {
    private final int[] mFlags;
    private final String[] mNames;
    /**
     * Must be set before any row is tapped; the click handler calls it without a null check.
     */
    private ClickListener mListener;

    /**
     * The context is not kept: rows inflate with the list's own context, so they follow the
     * screen's theme and night mode.
     */
    public LanuageAdapter(Context aContext, int[] aFlags, String[] aNames) {
        // The arrays are stored as given, not copied, so later changes the caller makes show up on
        // the next bind.
        mFlags = aFlags;
        mNames = aNames;
    }

    public void setListener(ClickListener aListener) {
        mListener = aListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(aParent.getContext()).inflate(R.layout.item_language, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        aHolder.mIvFlag.setImageResource(mFlags[aPosition]);
        aHolder.mTvName.setText(mNames[aPosition]);
        aHolder.itemView.setOnClickListener(v -> {
            // Read at click time instead of using aPosition, since a row can move after it was
            // bound and the captured index would then point at another language.
            int lPosition = aHolder.getAdapterPosition();
            mListener.onClick(v, mNames[lPosition], lPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mNames.length;
    }

    public interface ClickListener {
        void onClick(View v, String text, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvFlag;
        final TextView mTvName;

        ViewHolder(View aView) {
            super(aView);
            mIvFlag = aView.findViewById(R.id.ivFlag);
            mTvName = aView.findViewById(R.id.tvLanguage);
        }
    }
}
