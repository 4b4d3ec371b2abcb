/*
 * The constructor inflates the layout at once, so show(String) can set its text before showing.
 * The transparent window background leaves only the layout's own drawing visible.
 */
package com.app.granth.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.app.granth.R;

/**
 * The "Loading.." dialog shown while a call is under way.
 */
public class CustomProgressDialog extends AppCompatDialog {

    public CustomProgressDialog(Context aContext) {
        super(aContext);
        setContentView(R.layout.dialog_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * findViewById works here because setContentView ran in the constructor; calling it while
     * already shown only changes the text.
     */
    public void show(String aMessage) {
        ((TextView) findViewById(R.id.tvMessage)).setText(aMessage);
        show();
    }
}
