/*
 * Shows the splash layout without a title bar, then after 2000 ms on the main thread opens
 * SwipeActivity and finishes itself, so back navigation does not return here.
 */
package com.app.granth;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import butterknife.ButterKnife;

import com.app.granth.utils.SwipeActivity;

public class SplashScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splashscreen);
        ButterKnife.bind(this);

        new Handler().postDelayed(() -> {
            startActivity(SwipeActivity.class);
            finish();
        }, 2000);

    }


}
