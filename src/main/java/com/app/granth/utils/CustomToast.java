/*
 * Wraps a toast that always lasts LENGTH_LONG; setCustomView inflates the app's toast layout,
 * shows the message in it and returns the same toast, so show() can be chained.
 */
package com.app.granth.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.app.granth.R;

/**
 * A toast drawn with the app's own layout.
 */
public class CustomToast extends Toast {
    private final Context mContext;

    public CustomToast(Context aContext) {
        super(aContext);
        mContext = aContext;
        setDuration(LENGTH_LONG);
    }

    public CustomToast setCustomView(String aMessage) {
        TextView lView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_custom_toast, null);
        lView.setText(aMessage);
        setView(lView);
        return this;
    }
}
