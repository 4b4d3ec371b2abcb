/*
 * Exercises settings, notifications, feedback and the other drawer items under Robolectric,
 * starting screens directly or through the dashboard's navigation drawer. drawer fires a menu item
 * and returns the intent it started, and each test then starts that intent's activity itself.
 * Private framework fields are read through the inherited field helper to reach a toolbar's
 * navigation button, the OneSignal opened handler and the refresh listener, and some tests idle
 * the main looper by hand so posted work such as recreation and toasts has run before the
 * assertions.
 */
package com.app.granth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.granth.dashboard.*;
import com.app.granth.notification.NotificationOpened;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Settings, notifications, feedback and the drawer's other items.
 */
public class SettingsTest extends AppTest {

    /**
     * performIdentifierAction runs the item as if it were chosen, so the item must start an
     * activity for there to be an intent to return.
     */
    static Intent drawer(DashboardActivity aDashboard, int aId) {
        ((NavigationView) aDashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(aId, 0);
        return nextStarted(aDashboard);
    }

    @Test // night mode is stored and applied; a language row stores code and label and recreates RTL for "ar"; arrow and back go home
    public void settingsSwitchNightModeAndLanguage() throws Exception {
        // A controller is used because choosing a language recreates the activity, and the
        // controller's get then returns the new instance.
        ActivityController<SettingActivity> lController = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity lSettings = lController.get();
        // The switch both stores night mode, read back by AppTheme, and sets MODE_NIGHT_YES on
        // this activity's delegate.
        click(lSettings, R.id.switchNightMode);
        assertTrue(GranthApp.AppTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, lSettings.getDelegate().getLocalNightMode());

        click(lSettings, R.id.llLanguage);
        RecyclerView lList = ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage);
        String[] lNames = lSettings.getResources().getStringArray(R.array.Language);
        assertEquals(10, lList.getAdapter().getItemCount());
        // The tenth row is not on screen yet, so the list is scrolled, measured unbounded and laid
        // out over a tall area so that its view holder exists to be clicked.
        lList.scrollToPosition(9);
        lList.measure(0, 0);
        lList.layout(0, 0, 1000, 5000);
        lList.findViewHolderForAdapterPosition(9).itemView.performClick();
        // Idling runs the recreation posted by the click before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ar", GranthApp.getLanguage());
        SettingActivity lNew = lController.get();
        assertNotSame(lSettings, lNew);
        // The new instance must use the ar locale, lay out right to left and label the row from
        // the same Language array at index 9.
        assertEquals("ar", lNew.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, lNew.getWindow().getDecorView().getLayoutDirection());
        assertEquals(lNames[9], ((TextView) lNew.findViewById(R.id.tvLanguage)).getText().toString());
        // Night mode survives the recreation.
        assertTrue(GranthApp.AppTheme());

        ((View) field(Toolbar.class, "mNavButtonView").get(lNew.findViewById(R.id.toolbar))).performClick();
        // The toolbar arrow starts the dashboard; back starts it too and also finishes settings.
        assertEquals(DashboardActivity.class.getName(), nextStarted(lNew).getComponent().getClassName());
        lNew.onBackPressed();
        assertTrue(lNew.isFinishing());
        assertEquals(DashboardActivity.class.getName(), nextStarted(lNew).getComponent().getClassName());
    }

    @Test // GranthApp registers the opened handler, which opens the list; delete asks first; refresh rebinds
    public void openedNotificationShowsTheList() throws Exception {
        Object lHandler = field(OneSignal.Builder.class, "mNotificationOpenedHandler").get(OneSignal.getCurrentOrNewInitBuilder());
        // The handler is read from the OneSignal init builder, so it must already be registered
        // when the application is created.
        assertTrue(lHandler instanceof NotificationOpened);
        ((NotificationOpened) lHandler).notificationOpened(new OSNotificationOpenResult());
        // The notification list is started from the application, not from an activity, so the
        // intent is read from the application's shadow.
        Intent lIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), lIntent.getComponent().getClassName());

        NotificationActivity lList = start(NotificationActivity.class, lIntent);
        RecyclerView lRows = lList.findViewById(R.id.mobile_lis);
        // Four rows are laid out as plain TextViews, and the first shows book 1.
        assertEquals(4, lRows.getChildCount());
        assertEquals("book 1", ((TextView) lRows.getChildAt(0)).getText().toString());

        click(lList, R.id.fab);
        Dialog lDialog = ShadowDialog.getLatestDialog();
        assertTrue(lDialog.isShowing());
        ((AlertDialog) lDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lList.getString(R.string.msg_NotificationDelete), ShadowToast.getTextOfLatestToast());

        RecyclerView.Adapter<?> lOld = lRows.getAdapter();
        SwipeRefreshLayout lRefresh = lList.findViewById(R.id.pullToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, "mListener").get(lRefresh)).onRefresh();
        assertNotSame(lOld, lRows.getAdapter());
        assertFalse(lRefresh.isRefreshing());
    }

    @Test // a guest is sent to login; a signed-in user's feedback reaches the server, an empty one is refused
    public void feedbackReachesTheServer() {
        DashboardActivity lDashboard = start(DashboardActivity.class);
        // Without a login, the feedback item starts LoginActivity instead of the feedback screen.
        assertEquals(com.app.granth.books.LoginActivity.class.getName(), drawer(lDashboard, R.id.navigation_feedback).getComponent().getClassName());
        login();
        lDashboard = start(DashboardActivity.class);
        FeedbackActivity lFeedback = start(FeedbackActivity.class, drawer(lDashboard, R.id.navigation_feedback));
        type(lFeedback, R.id.edtFeedback, "  ");
        click(lFeedback, R.id.btnSend);
        // Whitespace-only text gets an error on the field; the later check that the server holds
        // exactly one message shows that it was not stored.
        assertNotNull(((EditText) lFeedback.findViewById(R.id.edtFeedback)).getError());
        type(lFeedback, R.id.edtFeedback, "Great books");
        click(lFeedback, R.id.btnSend);
        waitFor(lFeedback::isFinishing);
        assertEquals(Collections.singletonList("Great books"), sServer.getFeedback());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        // Only one toast appears in this test, so the refused blank message and the redirect to
        // login showed none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test // about shows name and version; privacy and terms load their URL; rate and share start their intents
    public void drawerOpensAboutPrivacyTermsRateAndShare() {
        DashboardActivity lDashboard = start(DashboardActivity.class);
        AboutAppActivity lAbout = start(AboutAppActivity.class, drawer(lDashboard, R.id.navigation_aboutapp));
        assertEquals("Version 1.0", ((TextView) lAbout.findViewById(R.id.tvVersion)).getText().toString());
        // innerText gathers the text of the whole window, so the app name may sit in any of its
        // views.
        assertTrue(shadowOf(lAbout.getWindow().getDecorView()).innerText().contains("Granth"));
        // Privacy and terms both open PrivacyActivity, whose WebView loads the URL passed in the
        // data extra.
        for (int lId : new int[]{R.id.navigation_privacy, R.id.navigation_termCondition}) {
            Intent lIntent = drawer(lDashboard, lId);
            PrivacyActivity lPrivacy = start(PrivacyActivity.class, lIntent);
            assertEquals(lIntent.getStringExtra("data"), shadowOf((android.webkit.WebView) lPrivacy.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        Intent lRate = drawer(lDashboard, R.id.navigation_rateapp);
        // Rate opens the store's market page for the app's package.
        assertEquals("market://details?id=com.app.granth", lRate.getDataString());
        // Share is wrapped in a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent lShare = drawer(lDashboard, R.id.navigation_shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, lShare.getAction());
        assertEquals(lDashboard.getString(R.string.msg_share_app), lShare.getStringExtra(Intent.EXTRA_TEXT));
    }
}
