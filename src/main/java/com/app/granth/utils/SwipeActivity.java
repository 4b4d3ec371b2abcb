/*
 * Fills a ViewPager with one centred text page per entry of the intro_pages string array and wires
 * the start button to open the dashboard.
 */
package com.app.granth.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.granth.BaseActivity;
import com.app.granth.DashboardActivity;
import com.app.granth.R;

/**
 * The intro between the splash and the dashboard: a few pages to swipe through and a button that
 * opens the dashboard.
 */
public class SwipeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe);
        // The page count follows this array; an empty array shows no pages, while the start button
        // still works.
        String[] lPages = getResources().getStringArray(R.array.intro_pages);
        ViewPager lPager = findViewById(R.id.vpIntro);
        lPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lPages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View aView, @NonNull Object aObject) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return aView == aObject;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup aContainer, int aPosition) {
                TextView lPage = new TextView(SwipeActivity.this);
                lPage.setText(lPages[aPosition]);
                lPage.setGravity(Gravity.CENTER);
                lPage.setTextSize(22);
                aContainer.addView(lPage);
                return lPage;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup aContainer, int aPosition, @NonNull Object aObject) {
                // Removes exactly the view instantiateItem added, keeping the container in step
                // with the pages the pager keeps alive.
                aContainer.removeView((View) aObject);
            }
        });
        findViewById(R.id.btnStart).setOnClickListener(v -> {
            startActivity(DashboardActivity.class);
            // Finishing after starting the dashboard keeps back from returning to the intro.
            finish();
        });
    }
}
