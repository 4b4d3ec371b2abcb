/*
 * One-method callback that receives a View when dismissal happens.
 */
package com.app.granth.utils.showcaseview.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}
