/*
 * Accumulates transactions with addTransactions and shows each in item_transaction as four
 * labelled lines built from string resources. Nothing is ever removed, so each call appends after
 * the earlier rows.
 */
package com.app.granth.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.R;
import com.app.granth.models.request.TransactionDetails;
import com.app.granth.utils.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction history rows: order id, amount, date and status.
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Owned by the adapter: addAll copies the caller's elements into it, so later changes to the
     * caller's list are not seen.
     */
    private final List<TransactionDetails> mTransactions = new ArrayList<>();

    public TransactionAdapter(Context aContext) {
        mContext = aContext;
    }

    public void addTransactions(List<TransactionDetails> aTransactions) {
        int lStart = mTransactions.size();
        mTransactions.addAll(aTransactions);
        // Only the appended range is announced; an empty list notifies a zero-length range and
        // changes nothing.
        notifyItemRangeInserted(lStart, aTransactions.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        // Rows inflate with the context passed to the constructor.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_transaction, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        TransactionDetails lTransaction = mTransactions.get(aPosition);
        // Each value is set into its lbl_ format string, so the label wording of every line comes
        // from resources.
        aHolder.mTvOrderId.setText(mContext.getString(R.string.lbl_order_id, lTransaction.getoRDERID()));
        // Only the amount is formatted, through toRuppeeFormat; the date and status are shown as
        // the getters return them.
        aHolder.mTvAmount.setText(mContext.getString(R.string.lbl_amount, Common.toRuppeeFormat(lTransaction.gettXNAMOUNT())));
        aHolder.mTvDate.setText(mContext.getString(R.string.lbl_date, lTransaction.gettXNDATE()));
        aHolder.mTvStatus.setText(mContext.getString(R.string.lbl_status, lTransaction.getsTATUS()));
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvOrderId, mTvAmount, mTvDate, mTvStatus;

        ViewHolder(View aView) {
            super(aView);
            mTvOrderId = aView.findViewById(R.id.tvOrderId);
            mTvAmount = aView.findViewById(R.id.tvAmount);
            mTvDate = aView.findViewById(R.id.tvDate);
            mTvStatus = aView.findViewById(R.id.tvStatus);
        }
    }
}
