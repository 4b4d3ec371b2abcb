package com.app.granth.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.R;
import com.app.granth.dashboard.model.NotificationModel;

import java.util.ArrayList;

/**
 * One title row per notification; shows the caller's list instance itself.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private final ArrayList<NotificationModel> mNotifications;

    /**
     * The context is not kept: rows inflate with the list's own context, so they follow the
     * screen's theme rather than the application's.
     */
    public NotificationAdapter(Context aContext, ArrayList<NotificationModel> aNotifications) {
        mNotifications = aNotifications;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup aParent, int aViewType) {
        return new ViewHolder(LayoutInflater.from(aParent.getContext()).inflate(R.layout.item_notification, aParent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder aHolder, int aPosition) {
        aHolder.mTvTitle.setText(mNotifications.get(aPosition).getTitle());
    }

    @Override
    public int getItemCount() {
        return mNotifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;

        ViewHolder(View aView) {
            super(aView);
            mTvTitle = (TextView) aView;
        }
    }
}
