/*
 * Follows the first launch from splash through the intro to the dashboard, checking each step's
 * started intent, and renders natively so that saveScreen can save each screen it reaches as a
 * PNG.
 */
package com.app.granth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.utils.SwipeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start; it also saves a PNG of each screen it reaches (README: starting the app).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void splashLeadsThroughTheIntroToTheDashboardWithTheServersBooks() throws Exception {
        SplashScreenActivity lSplash = start(SplashScreenActivity.class);
        saveScreen(lSplash, "1_splash");
        // Two seconds of main-looper time let the splash's delayed start run; the splash then
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent lIntent = nextStarted(lSplash);
        assertEquals(SwipeActivity.class.getName(), lIntent.getComponent().getClassName());
        assertTrue(lSplash.isFinishing());

        SwipeActivity lSwipe = start(SwipeActivity.class, lIntent);
        saveScreen(lSwipe, "2_intro");
        click(lSwipe, R.id.btnStart);
        lIntent = nextStarted(lSwipe);
        assertEquals(DashboardActivity.class.getName(), lIntent.getComponent().getClassName());

        DashboardActivity lDashboard = start(DashboardActivity.class, lIntent);
        LinearLayout lSections = lDashboard.findViewById(R.id.llSections);
        // The sections come from the server, so the test waits for them before checking that the
        // first section's list has books.
        waitFor(() -> lSections.getChildCount() > 0);
        RecyclerView lBooks = lSections.getChildAt(0).findViewById(R.id.rvBooks);
        assertTrue(lBooks.getAdapter().getItemCount() > 0);
        saveScreen(lDashboard, "3_dashboard");
    }
}
