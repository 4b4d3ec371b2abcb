/*
 * Hosts the main screen: a navigation drawer whose items, header and cart badge follow the stored
 * login flag, and a content frame that shows a single HomeFragment. onCreate binds the views and
 * registers a receiver that refreshes the cart badge. It then wires the drawer toggle, the click
 * handlers and the menu listener, and shows the home fragment. Other screens can ask for a drawer
 * rebuild by setting the static shouldRefresh flag, which onResume honours. Results under request
 * codes 102 and 103 also trigger a rebuild, and results under 300 carry speech matches that are
 * forwarded to SearchActivity.
 */
package com.app.granth;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.granth.books.BookCheckOutNewActivity;
import com.app.granth.dashboard.AboutAppActivity;
import com.app.granth.dashboard.EditProfileActivity;
import com.app.granth.dashboard.FeedbackActivity;
import com.app.granth.dashboard.MyFavouriteActivity;
import com.app.granth.dashboard.PrivacyActivity;
import com.app.granth.dashboard.ResetActivity;
import com.app.granth.dashboard.SearchActivity;
import com.app.granth.dashboard.TransactionHistoryActivity;
import com.app.granth.dashboard.fragments.HomeFragment;
import com.app.granth.library.MyPurchasedBookNewActivity;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.showcaseview.listener.GuideListener;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    private AlertDialog.Builder LogoutDialog;
    @BindView(R.id.edtSearch)
    EditText mEdtSearch;
    @BindView(R.id.ivSpeech)
    ImageView ivSpeech;
    @BindView(R.id.navigationIcon)
    ImageView navigationIcon;
    @BindView(R.id.nav_view)
    NavigationView navigation;
    private ImageView ivProfileImage;
    private TextView mTvEmail, mTvUserName, mTvLogin;
    @BindView(R.id.ivCarts)
    ImageView ivCarts;
    @BindView(R.id.tvNotificationCount)
    TextView mTvCount;
    /**
     * Cached home fragment, created once by showHomeFragment and reused for every later replace,
     * so the same instance goes back into the frame each time.
     */
    private Fragment fragment = null;

    /**
     * Static so any screen can raise it; the next onResume rebuilds the drawer, and
     * invalidateDrawerItems clears it back to false.
     */
    public static boolean shouldRefresh = false;
    /**
     * Last cart count text read from preferences; it stays empty until the first read, and
     * showCartCount treats empty like zero.
     */
    private String count="";
    //To update the values, you will need to register a BroadcastReceiver
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        // Runs on each cart-change broadcast and re-reads the stored count, so the badge follows
        // changes made on other screens.
        @Override
        public void onReceive(Context context, Intent intent) {
            setCartCountFromPref();
        }
    };

    /**
     * Writes the text into the badge even when it will end up hidden, then decides visibility, so
     * a badge shown later never carries a stale number.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        mTvCount.setText(count);

        showCartCount();
    }

    private void showCartCount() {
        // This is a string comparison: "3" shows the badge, while "0" or "" hides it, and so does
        // any logged-out state whatever the count.
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0") ) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        registerCartCountChangeReceiver(mCartItemChangedReceiver);
        // Binding fills every @BindView field; the drawer header views are not part of this
        // binding and are looked up by hand below.
        ButterKnife.bind(this);
        //Ad
        loadBannerAd(R.id.adView);
        //log_out
        LogoutDialog = new AlertDialog.Builder(this);

        // Header views belong to the NavigationView's inflated header at index 0, not to the
        // activity layout, so they must be found through that header.
        View headerView = navigation.getHeaderView(0);
        mTvUserName = headerView.findViewById(R.id.tvUserName);
        mTvEmail = headerView.findViewById(R.id.edtEmail);
        ivProfileImage = headerView.findViewById(R.id.ivProfileImage);
        mTvLogin = headerView.findViewById(R.id.tvLogin);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.open, R.string.close) {

            // Moves the main content along with the drawer: slideOffset runs from 0 when closed to
            // 1 when open, so a 300 px drawer at offset 0.5 shifts the content 150 px; for "ar"
            // the shift is negated to move the other way.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (GranthApp.getLanguage().equals("ar")) {
                    findViewById(R.id.main).setTranslationX(-(slideOffset * drawerView.getWidth()));
                } else {
                    findViewById(R.id.main).setTranslationX(slideOffset * drawerView.getWidth());
                }
            }
        };
        drawer.addDrawerListener(toggle);
        // Aligns the toggle's indicator with the drawer's current open or closed state after the
        // listener is added.
        toggle.syncState();
        // Sets item visibility and header content from the login state before the user can first
        // open the drawer.
        invalidateDrawerItems();
        navigationIcon.setOnClickListener(this);
        ivProfileImage.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        ivSpeech.setOnClickListener(this);
        mEdtSearch.setOnClickListener(this);
        ivCarts.setOnClickListener(this);

        // Guests skip the initial read, so the badge keeps its layout state until a broadcast
        // arrives and showCartCount hides it.
        if (GranthApp.isLogin()) {
            setCartCountFromPref();
        }
        // Most cases close the drawer after acting; items that need an account first call
        // shouldLogin and open their screen only when it returns false.
        navigation.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {

                case R.id.navigation_home:
                    showHomeFragment();
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_transactionhistory:
                    if (!shouldLogin())
                        startActivity(TransactionHistoryActivity.class);
                    drawer.closeDrawers();

                    break;
                case R.id.navigation_changepwd:

                    startActivity(ResetActivity.class);
                    drawer.closeDrawers();

                    break;

                case R.id.navigation_cart:
                    startActivity(BookCheckOutNewActivity.class);
                    drawer.closeDrawers();

                    break;

                case R.id.navigation_favouritebook:
                    if (!shouldLogin())
                        startActivity(MyFavouriteActivity.class);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_mylibrary:
                    startActivity(MyPurchasedBookNewActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_feedback:
                    if (!shouldLogin())
                        startActivity(FeedbackActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_setting:
                    startActivity(SettingActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_rateapp:
                    // Tries the Play Store app's market scheme first; ActivityNotFoundException
                    // means nothing handles it, so the web listing is opened instead.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_shareapp:
                    // Sends plain text through a chooser, so the user picks the target app on each
                    // share.
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.msg_share_app));
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_termCondition:
                    /*For Terms and Condition*/
                    Intent termsIntent = new Intent(this, PrivacyActivity.class);
                    // The page to display is handed over in the "data" extra.
                    termsIntent.putExtra("data", "http://google.com/");
                    startActivity(termsIntent);
                    drawer.closeDrawers();
                    break;

                case R.id.navigation_aboutapp:
                    startActivity(AboutAppActivity.class);
                    drawer.closeDrawers();
                    break;
                case R.id.navigation_privacy:
                    /*For privacy policy*/
                    Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                    privacyIntent.putExtra("data", "http://google.com/");
                    startActivity(privacyIntent);
                    break;
                case R.id.navigation_logout:
                    // The same builder is reused for every logout; message and buttons are set
                    // again each time before create().
                    LogoutDialog.setMessage(getString(R.string.msg_logout))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.msg_positive),
                                    (dialog, id) -> {
                                        // Clearing this flag makes isLogin return false; the
                                        // removed keys are the ones read by GranthApp's name,
                                        // email, profile image and login-data getters.
                                        SharedPrefUtils.setBool(this, "user_detail", "isloggedin", false);
                                        SharedPrefUtils.remove(this, "user_detail", "email");
                                        SharedPrefUtils.remove(this, "user_detail", "full_name");
                                        SharedPrefUtils.remove(this, "user_detail", "keyuseruserprofile");
                                        SharedPrefUtils.remove(this, "user_detail", "user_data");
                                        navigation.invalidate();
                                        // Restarts this screen in a fresh task with the old one
                                        // cleared, so the back stack no longer holds screens
                                        // opened while logged in.
                                        Intent intent = new Intent(this, DashboardActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    })
                            .setNegativeButton(getString(R.string.msg_negative), (dialog, id) -> dialog.cancel());

                    AlertDialog alert = LogoutDialog.create();
                    alert.setTitle(getString(R.string.lbl_confirmation));
                    alert.show();
                    drawer.closeDrawers();
                    break;
                default:
                    return true;
            }
            return true;
        });
        // Runs on every create, including after recreation, and replaces whatever the frame held
        // with the home fragment.
        showHomeFragment();
    }

    private void openDrawer() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds only when shouldRefresh has been raised since the last rebuild, which avoids
        // reloading the profile image on every resume.
        if (shouldRefresh)
        invalidateDrawerItems();
    }

    /**
     * Shows or hides the six account-only menu items and the header views by the login flag; other
     * items are left as the menu declares them. shouldRefresh is reset at the end, so one request
     * leads to one rebuild.
     */
    private void invalidateDrawerItems() {
        Menu menu = navigation.getMenu();
        MenuItem navigationTransactionhistory = menu.findItem(R.id.navigation_transactionhistory);
        MenuItem navigationChangepwd = menu.findItem(R.id.navigation_changepwd);
        MenuItem navigationLogout = menu.findItem(R.id.navigation_logout);
        MenuItem navigationFevouritebook = menu.findItem(R.id.navigation_favouritebook);
        MenuItem navigationCart = menu.findItem(R.id.navigation_cart);
        MenuItem navigationFeedback = menu.findItem(R.id.navigation_feedback);

        if (GranthApp.isLogin()) {
            showView(ivProfileImage);
            navigationTransactionhistory.setVisible(true);
            navigationChangepwd.setVisible(true);
            navigationFevouritebook.setVisible(true);
            navigationCart.setVisible(true);
            navigationLogout.setVisible(true);
            navigationFeedback.setVisible(true);
            hideView(mTvLogin);
            mTvUserName.setText(GranthApp.getFullName());
            mTvEmail.setText(GranthApp.getEmail());
            Log.d("Profile path",GranthApp.getProfile());
            // Name, email and image path come from stored preferences, so the header shows
            // whatever the latest profile save wrote.
            loadImage(this, GranthApp.getProfile(), ivProfileImage);
        } else {
            navigationTransactionhistory.setVisible(false);
            navigationChangepwd.setVisible(false);
            navigationFevouritebook.setVisible(false);
            navigationCart.setVisible(false);
            navigationFeedback.setVisible(false);
            navigationLogout.setVisible(false);
            hideView(ivProfileImage);
            showView(mTvLogin);
        }
        shouldRefresh = false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Creates HomeFragment lazily and replaces the frame's content with it; commit() only
     * schedules the transaction, so the swap happens on a later main-thread pass.
     */
    private void showHomeFragment() {
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * A null view shows nothing; dismissing the guide records in the guide preferences that the
     * dashboard guide has been shown.
     */
    public void showMoreGuide(View view) {

        if (view != null)
        showGuide(view, "More Option", "You can see more books here.", new GuideListener() {
            @Override
            public void onDismiss(View targetView) {
                SharedPrefUtils.setBool(DashboardActivity.this, "user_guide_pref", "shown_dashboard_guide", true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // voice search result
            case 300:
                // Needs both RESULT_OK and non-null data; the first recognizer match at index 0
                // becomes the search query passed under "KEY".
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("KEY", result.get(0));
                    startActivity(intent);
                }
                break;
            // Code 103 is the one used when the profile editor is opened; on RESULT_OK the drawer
            // header is rebuilt so a new name, email or picture appears.
            case 102:
            case 103:
                if (resultCode == RESULT_OK)
                    invalidateDrawerItems();

                break;
        }
    }

    /**
     * Closes any open drawer first, then returns to the home fragment if fragment is not a
     * HomeFragment, otherwise falls back to default back handling.
     */
    @Override
    public void onBackPressed() {
        drawer.closeDrawers();
        if (!(fragment instanceof HomeFragment))
            showHomeFragment();
        else
            super.onBackPressed();
    }

    /**
     * Each check compares view identity and the views are distinct, so a click matches at most one
     * branch.
     */
    @Override
    public void onClick(View view) {
        if (view == navigationIcon) {
            openDrawer();
        }
        if (view == ivProfileImage) {
            // Started for a result under 103, so a successful edit comes back through
            // onActivityResult and refreshes the header.
            startActivityForResult(new Intent(this, EditProfileActivity.class), 103);
            drawer.closeDrawers();
        }

        if (view == mTvLogin) {
            callLogin();
        }
        if (view == ivSpeech) {
            promptSpeechInput();

        }

        if (view == mEdtSearch) {
            startActivity(SearchActivity.class);
        }
        if (view == ivCarts) {
            onClickCart();
            drawer.closeDrawers();
        }
    }
}
