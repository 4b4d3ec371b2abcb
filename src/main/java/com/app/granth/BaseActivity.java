/*
 * Activity base class that gives subclasses locale and night-mode setup, permission requests,
 * progress and transaction dialogs, toolbar helpers and REST calls for the cart, wishlist,
 * favourites and add-to-cart. attachBaseContext wraps every activity in the saved language and a
 * ViewPump context, onCreate applies the stored theme before super, and applyOverrideConfiguration
 * keeps only the uiMode of an override. Cart and wishlist results are cached in shared preferences
 * as JSON plus a count string, and a broadcast then tells registered receivers that a count
 * changed. The per-instance state is the progress dialog, the last permission listener and one
 * Dialog field reused by the three transaction dialogs. Static helpers load images with Glide,
 * open book screens, keep a recent-books list in shared preferences and write static fields by
 * reflection.
 */
package com.app.granth;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.granth.books.BookCheckOutNewActivity;
import com.app.granth.books.LoginActivity;
import com.app.granth.books.bookDetail.BookDescriptionNewActivity;
import com.app.granth.dashboard.TransactionHistoryActivity;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.request.AddToCartRequest;
import com.app.granth.models.request.FavouriteRequest;
import com.app.granth.models.response.BookDetailModel;
import com.app.granth.models.response.BookListResponse;
import com.app.granth.models.response.Cart;
import com.app.granth.models.response.CartListResponce;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Constants;
import com.app.granth.utils.CustomProgressDialog;
import com.app.granth.utils.CustomToast;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.showcaseview.GuideView;
import com.app.granth.utils.showcaseview.config.DismissType;
import com.app.granth.utils.showcaseview.listener.GuideListener;
import com.app.granth.viewBook.ViewBookActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.folioreader.FolioReader;
import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity implements OnHighlightListener,
        ReadLocatorListener,
        FolioReader.OnClosedListener {

    AdView mAdView;
    /**
     * Created lazily by showProgressDialog and then reused for the life of the activity, so show
     * and hide always act on the same instance.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Holds only the listener from the most recent requestAppPermissions call;
     * onRequestPermissionsResult reports to it whatever the request code.
     */
    private PermissionListener mPermissionListner;
    /**
     * Shared by showTransactionFailed, showSuccessTransaction and showSuccessTransactionToHistory;
     * while it is non-null a call only re-shows the existing dialog with its old layout and text.
     */
    private Dialog dialog;

    /**
     * Loads a half-size thumbnail first, caches both the source and the transformed image on disk,
     * and skips the crossfade so recycled views don't flicker.
     */
    public static void loadImage(Context aContext, String aUrl, ImageView aImageView) {
        Log.d("url",String.valueOf(aUrl));
        Glide.with(aContext)
                .load(aUrl)
                .thumbnail(0.5f)
                .dontAnimate()
                .priority(Priority.NORMAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the placeholder is set by hand; returning false still lets
                        // Glide run its own failure handling on the target.
                        aImageView.setImageDrawable(aContext.getDrawable(R.drawable.ic_placeholder));
                        Log.d("testttttt",String.valueOf(aUrl)+ e);
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .placeholder(R.drawable.ic_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(aImageView);

    }

    /**
     * The three strings go in as the extras "title", "type" and "data"; the context must be able
     * to start activities, so a non-activity context may need a new-task flag.
     */
    public static void viewMoreBooks(String title,String type,String data,Context context) {
        Intent intent = new Intent(context, ViewBookActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    public static void showBookDetail(int bookId,Context context){
        Intent intent = new Intent(context,BookDescriptionNewActivity.class);
        intent.putExtra("book_id",bookId);
        context.startActivity(intent);
    }

    /**
     * Keeps one entry per book id with the newest at the end: with stored ids [3, 7, 9], adding
     * book 7 gives [3, 9, 7]. The list has no size cap and is saved back as JSON.
     */
    public static void addToRecent(BookDescriptionModel model) {
        List<BookDescriptionModel> lAlBooks = getRecentBooks();
        removeIfExist(model, lAlBooks);
        lAlBooks.add(model);
        SharedPrefUtils.setString(GranthApp.getAppInstance(), "user_book",
                "user_recent_books", new Gson().toJson(lAlBooks));
    }

    /**
     * Removes only the first entry whose book id matches and returns the same list after changing
     * it in place, not a copy.
     */
    private static List<BookDescriptionModel> removeIfExist(BookDescriptionModel book, List<BookDescriptionModel> aBooks) {
        int index = -1;
        for (int i = 0; i < aBooks.size(); i++) {
            if (aBooks.get(i).getBookId() == book.getBookId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            aBooks.remove(index);
        }
        return aBooks;
    }

    /**
     * Returns a new empty list when nothing has been stored yet, so callers can add to the result
     * without a null check.
     */
    public static List<BookDescriptionModel> getRecentBooks() {
        String lRecentBooks = SharedPrefUtils.getString(GranthApp.getAppInstance(), "user_book",
                "user_recent_books", null);
        if (lRecentBooks != null) {
            return new Gson().fromJson(lRecentBooks, new TypeToken<List<BookDescriptionModel>>() {
            }.getType());
        } else {
            return new ArrayList<>();
        }
    }

    public static void showView(View aView) {
        aView.setVisibility(View.VISIBLE);
    }

    public static void visibility(View aView, boolean aVisible) {
        aView.setVisibility(aVisible ? View.VISIBLE : View.GONE);
    }

    public static void hideView(View aView) {
        aView.setVisibility(View.GONE);
    }

    /**
     * Example: setRString(R.class, "app_name", v) resolves the nested class named after R plus
     * "$string" and sets its static field app_name to v.
     */
    public static void setRString(Class R, String accessPath, Object ob) {
        setR(R, "string", accessPath, ob);
    }

    public static void setR(Class R, String kind, String accessPath, Object ob) {
        setStatic(R.getName() + "$" + kind, accessPath, ob);
    }

    /**
     * A class name that cannot be resolved is printed and reported as false, not thrown.
     */
    public static boolean setStatic(String classname, String field, Object o) {
        try {
            return setStatic(Class.forName(classname), field, o);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    // Overwrites a static field through reflection
    public static boolean setStatic(Class<?> cla, String field, Object o) {
        // Passing null as the target to Field.set writes the static field; any failure, such as a
        // final field or a type mismatch, is printed and gives false.
        try {
            Field f = cla.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, o);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Convenience overload that starts the given activity class with an explicit intent and no
     * extras.
     */
    public void startActivity(Class aClass) {
        startActivity(new Intent(this, aClass));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The night mode is set on the delegate before super.onCreate, so the activity is created
        // with the stored theme already in place.
        switchToDarkMode(GranthApp.AppTheme());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copying the base configuration into the override and then restoring uiMode makes the
        // override differ only in night mode, so the locale chosen in attachBaseContext is not
        // replaced.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /**
     * Saves the language to the default shared preferences, makes it the JVM-wide default locale,
     * and returns a new context whose configuration uses that locale and its layout direction,
     * such as right-to-left for an RTL language.
     */
    static Context updateBaseContextLocale(Context context, String language) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("launguage", language);
        editor.apply();

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        return context.createConfigurationContext(configuration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to "en" when no language has been stored yet.
        String currentMajorCode = SharedPrefUtils.getString(GranthApp.getAppInstance(), "launguage", "launguage", "en");
        Context context = updateBaseContextLocale(newBase, currentMajorCode);
        // The localized context is wrapped by ViewPump so inflated views pass through its
        // interceptors before the activity sees them.
        Context contextView = ViewPumpContextWrapper.wrap(context);
        super.attachBaseContext(contextView);
    }

    /**
     * Grants are summed because PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1: any denied
     * permission makes the total negative. If even one permission needs a rationale, a Snackbar
     * with a GRANT action asks again; otherwise the system dialog appears directly.
     */
    public void requestAppPermissions(final String[] requestedPermissions,
                                      final int stringId, final int requestCode, PermissionListener permissionListner) {
        this.mPermissionListner = permissionListner;
        int permissionCheck = 0;
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestedPermissions) {
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(this, permission);
            shouldShowRequestPermissionRationale =
                    shouldShowRequestPermissionRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale) {
                Snackbar.make(findViewById(android.R.id.content), stringId,
                        Snackbar.LENGTH_LONG).setActionTextColor(Color.WHITE)
                        .setAction("GRANT", view -> ActivityCompat.requestPermissions(BaseActivity.this,
                                requestedPermissions, requestCode)).show();
            } else {
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
            }
        } else {
            // When everything is already granted, the listener is called at once with the caller's
            // request code and no system dialog is shown.
            if (this.mPermissionListner != null) {
                this.mPermissionListner.onPermissionsGranted(requestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same summing rule as requestAppPermissions: results 0, 0 give 0 and count as granted,
        // while 0, -1 gives -1 and shows the denied toast.
        int checkResult = 0;
        for (int result : grantResults) {
            checkResult = checkResult + result;
        }
        // An empty results array means the request was interrupted, so it is treated as denied.
        if (grantResults.length > 0
                && checkResult == PackageManager.PERMISSION_GRANTED) {
            if (this.mPermissionListner != null) {
                this.mPermissionListner.onPermissionsGranted(requestCode);
            }
        } else {
            new CustomToast(this).setCustomView("Permissions Denied").show();
        }
    }

    public void showToast(String aString) {
        Toast.makeText(this, aString, Toast.LENGTH_LONG).show();
    }

    public void showInternetError() {
        showToast(getString(R.string.error_network_no_internet));
    }

    /**
     * Logged-in users go to checkout; everyone else is sent to the login screen.
     */
    public void onClickCart() {
        if (GranthApp.isLogin()) {
            startActivity(BookCheckOutNewActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * The dialog is not shown again while already visible or while the activity is finishing; the
     * back key can cancel it but a touch outside cannot.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show("Loading..");
        }
    }

    /**
     * Safe to call when no dialog was ever created, which is why getCartList and onDestroy call it
     * without checks.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Expects a view with id toolbar in the current layout; the navigation arrow simply finishes
     * this activity.
     */
    public void setToolBar(String aTitle) {
        Toolbar lToolbar = findViewById(R.id.toolbar);
        setTitle(aTitle);
        setSupportActionBar(lToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lToolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        lToolbar.setTitleTextColor(Color.WHITE);
        lToolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * Same setup as setToolBar but with no navigation icon or click handler.
     */
    public void setToolBarWithoutBackButton(String aTitle) {
        Toolbar lToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(lToolbar);
        setTitle(aTitle);
        lToolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * The guide text uses fixed sizes (title 14, content 12) and is dismissed by a tap outside the
     * highlighted view.
     */
    public void showGuide(View aTargetView, String aTitle, String aMessage, GuideListener aGuideListener) {
        new GuideView.Builder(this)
                .setTitle(aTitle)
                .setContentText(aMessage)
                .setTargetView(aTargetView)
                .setContentTextSize(12)
                .setTitleTextSize(14)
                .setGuideListener(aGuideListener)
                .setDismissType(DismissType.outside)
                .build()
                .show();
    }


    /**
     * Returns true after starting the login screen when no user is logged in, so callers can write
     * "if (shouldLogin()) return;".
     */
    public boolean shouldLogin() {
        if (!GranthApp.isLogin()) {
            callLogin();
            return true;
        }
        return false;
    }

    public void callLogin() {
        // Request code 102 marks the login result; goToCart uses 101 and promptSpeechInput uses
        // 300.
        startActivityForResult(new Intent(this, LoginActivity.class), 102);
    }

    /**
     * The context passed in is cast to Activity and finished when the close view is tapped, so it
     * must be an Activity or null.
     */
    public void showTransactionFailed(Context bookDescriptionActivity) {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_failed_transaction);
            dialog.setCancelable(true);
            // Clearing the field on dismiss lets the next transaction dialog be built fresh
            // instead of reusing this one.
            dialog.setOnDismissListener(d -> dialog = null);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View tvBooking = dialog.findViewById(R.id.tv_close);
            tvBooking.setOnClickListener(v -> {
                dialog.dismiss();
                if (bookDescriptionActivity != null) {
                    ((Activity) bookDescriptionActivity).finish();

                }
            });
        }
        dialog.show();
    }

    /**
     * Does nothing beyond starting login when the user is not logged in; otherwise the cart item
     * is passed as the "bookdetail" extra.
     */
    public void goToCart(Cart cart) {
        if (!shouldLogin()) {
            Intent intent=new Intent(this,BookCheckOutNewActivity.class);
            intent.putExtra("bookdetail",cart);
            startActivityForResult(intent,101);
        }
    }

    /**
     * Reads the "cart_detail" key in "cart_data"; an empty string, the default, yields a new empty
     * list instead of parsing.
     */
    public ArrayList<Cart> nextTimeBuyProducts() {
        String lBoughts = SharedPrefUtils.getString(this, "cart_data", "cart_detail", "");
        if (lBoughts.isEmpty()) {
            return new ArrayList<Cart>();
        } else {
            return new Gson().fromJson(lBoughts, new TypeToken<List<Cart>>() {
            }.getType());
        }
    }

    /**
     * The receiver is registered against this activity's context only; unregistering it is left to
     * the caller.
     */
    public void registerBroadCastReceiver(String aAction, BroadcastReceiver aBroadcastReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(aAction);
        this.registerReceiver(aBroadcastReceiver, filter);
    }

    /**
     * Sends an intent carrying only the action, which reaches the receivers registered through
     * registerBroadCastReceiver for that action.
     */
    public void sendBroadcast(String aAction) {
        Intent intent = new Intent();
        intent.setAction(aAction);
        sendBroadcast(intent);
    }

    /**
     * Returns the count string cached by getCartList, or an empty string if no cart has been
     * fetched yet.
     */
    public String getCartCount(){
        String lCount=SharedPrefUtils.getString(this,"cart_data","key_cart_count","");
        Log.d("cartCount",String.valueOf(lCount));
        return lCount;
    }

    /**
     * Returns the count cached by getWishlistList, or an empty string before the first fetch; it
     * logs under the same tag as the cart count.
     */
    public String getWishListCount(){
        String lWishListCount=SharedPrefUtils.getString(this,"user_detail","key_wishlist_count","");
        Log.d("cartCount",String.valueOf(lWishListCount));
        return lWishListCount;
    }


    public void getCartList(RestApiCallback<Object,ApiError<Object>> aApiCallback){
        // Any dialog still showing is hidden first, so a new one is created for this call and none
        // is left up on the no-network path.
        hideProgressDialog();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getBookCart(new RestApiCallback<Object, ApiError<Object>>() {
            @Override
            public void onSuccess(int statusCode, Object aResponseObject) {
                hideProgressDialog();
                // The cart list is cached as JSON and its size as a string, so a cart of 3 items
                // stores "3" under key_cart_count before the change broadcast. A null response
                // skips caching but still reaches the caller's onSuccess.
                if (aResponseObject!=null){
                    CartListResponce lResponce=(CartListResponce)aResponseObject;
                    SharedPrefUtils.setString(BaseActivity.this,"cart_data","key_cart_data",new Gson().toJson(lResponce.getCartList()));
                    SharedPrefUtils.setString(BaseActivity.this,"cart_data","key_cart_count",String.valueOf(lResponce.getCartList().size()));
                    sendCartCountChangeBroadcast();
                }

                aApiCallback.onSuccess(statusCode,aResponseObject);
            }

            @Override
            public void onApiError(int statusCode, ApiError<Object> aObject) {
                // Errors are passed on unchanged; this method does not dismiss the progress dialog
                // on this path.
                aApiCallback.onApiError(statusCode,aObject);
            }
        });
    }

    /**
     * Works like getCartList but shows no progress dialog of its own, caches the list and count
     * under user_detail and sends the wishlist broadcast.
     */
    public void getWishlistList(RestApiCallback<Object,ApiError<Object>> aApiCallback){
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        GranthApp.getAppInstance().getRestApis().getFavourites(new RestApiCallback<Object, ApiError<Object>>() {
            @Override
            public void onSuccess(int statusCode, Object aResponseObject) {
                hideProgressDialog();
                if (aResponseObject!=null){
                    BookListResponse lResponce=(BookListResponse)aResponseObject;
                    SharedPrefUtils.setString(BaseActivity.this,"user_detail","key_wishlist_data",new Gson().toJson(lResponce.getData()));
                    SharedPrefUtils.setString(BaseActivity.this,"user_detail","key_wishlist_count",String.valueOf(lResponce.getData().size()));
                    sendWishCountChangeBroadcast();
                }
                aApiCallback.onSuccess(statusCode,aResponseObject);
            }

            @Override
            public void onApiError(int statusCode, ApiError<Object> aObject) {
                aApiCallback.onApiError(statusCode,aObject);
            }
        });
    }



    public void sendCartCountChangeBroadcast(){
        sendBroadcast(Constants.AppBroadcasts.CART_COUNT_CHANGE);
    }

    public void registerCartCountChangeReceiver(BroadcastReceiver aBroadcastReceiver){
        registerBroadCastReceiver(Constants.AppBroadcasts.CART_COUNT_CHANGE,aBroadcastReceiver);
    }

    public void sendWishCountChangeBroadcast(){
        sendBroadcast(Constants.AppBroadcasts.WISHLIST_COUNT_CHANGE);
    }

    public void registerWishCountChangeReceiver(BroadcastReceiver aBroadcastReceiver){
        registerBroadCastReceiver(Constants.AppBroadcasts.WISHLIST_COUNT_CHANGE,aBroadcastReceiver);
    }


    /**
     * The network check and error toast use the activity passed in, not this one. The request
     * always asks for quantity 1, and the user id is sent as a string from GranthApp.loginUser().
     */
    public void addToCart(BookDescriptionModel aBookModel, BaseActivity aActivity, RestApiCallback<Object, ApiError<Object>> aApiCallback) {
        if (!NetworkUtils.isNetworkAvailable(aActivity)) {
            aActivity.showInternetError();
            return;
        }
        AddToCartRequest lCartRequest = new AddToCartRequest();
        lCartRequest.setBookId(aBookModel.getBookId());
        lCartRequest.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        lCartRequest.setQuantity(1);
        GranthApp.getAppInstance().getRestApis().addToCart(lCartRequest, aApiCallback);
    }

    public void showSuccessTransaction(String orderId, Context bookDescriptionActivity) {
        // The dialog field is shared by showTransactionFailed, showSuccessTransaction and
        // showSuccessTransactionToHistory. It is cleared when the dialog is dismissed, so each result gets
        // its own layout and order id.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_success_transaction);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(d -> dialog = null);
            TextView textView = dialog.findViewById(R.id.txtTransactionId);
            // The order id text is set only when the dialog is built, so a call made while a
            // dialog already exists shows the older text.
            textView.setText("Order Id:" + orderId);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View tvBooking = dialog.findViewById(R.id.tv_close);
            tvBooking.setOnClickListener(v -> {
                dialog.dismiss();
                if (bookDescriptionActivity != null) {
                    ((Activity) bookDescriptionActivity).finish();

                }
            });


        }
        dialog.show();
    }

    /**
     * On close, when the passed context is non-null, the cached cart count is reset to "0" and
     * broadcast. TransactionHistoryActivity then opens in a cleared task with "IsPayment" set to
     * the string "true", and this activity finishes.
     */
    public void showSuccessTransactionToHistory(String orderId, Context bookDescriptionActivity) {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_success_transaction);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(d -> dialog = null);
            TextView textView = dialog.findViewById(R.id.txtTransactionId);
            textView.setText("Order Id:" + orderId);
            dialog.getWindow().setWindowAnimations(R.style.MaterialDialogSheetAnimation);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View tvBooking = dialog.findViewById(R.id.tv_close);
            tvBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (bookDescriptionActivity != null) {
                        SharedPrefUtils.setString(bookDescriptionActivity,"cart_data","key_cart_count","0");
                        sendCartCountChangeBroadcast();
                        Intent intent=new Intent(bookDescriptionActivity,TransactionHistoryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("IsPayment","true");
                        startActivity(intent);
                        finish();
                    }
                }
            });


        }
        dialog.show();
    }

    /**
     * Needs a logged-in user and a non-null model, otherwise it returns without a request. It
     * sends the opposite of the current flag (0 becomes 1, anything else becomes 0) and passes the
     * caller's callback straight through, so hiding the progress dialog is up to it.
     */
    public void updateBookmark(BookDetailModel aBookDetailModel, RestApiCallback<Object, ApiError<Object>> aRestApiCallback) {
        if (shouldLogin()) {
            return;
        }
        if (aBookDetailModel == null) {
            return;
        }
        showProgressDialog();
        FavouriteRequest lFavouriteRequest = new FavouriteRequest();
        lFavouriteRequest.setBookId(aBookDetailModel.getBookId());
        if (aBookDetailModel.getIsFavourite() == 0){
            lFavouriteRequest.setIsFavourite(1);

        }else {
            lFavouriteRequest.setIsFavourite(0);
        }
        GranthApp.getAppInstance().getRestApis().bookFavourite(aRestApiCallback, lFavouriteRequest);
    }

    /**
     * A new Typeface is built from the asset file on each call.
     */
    public Typeface fontBold() {
        return Typeface.createFromAsset(getAssets(), "fonts/googlesansbold.ttf");
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing progress dialog before the activity's window is torn down.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Single callback that reports whether the change was a wishlist add.
     */
    public interface BroadCastListener {
        void onReceive(boolean isAddwishList);
    }


    /**
     * Requests free-form recognition in the current default locale, which attachBaseContext set
     * from the saved language. Devices without a recognizer show a short toast instead of
     * crashing.
     */
    public void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                "Search books");
        try {
            startActivityForResult(intent, 300);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "speech not supported",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isDarkMode must not be null, because unboxing a null Boolean throws.
     */
    public void switchToDarkMode(Boolean isDarkMode) {
        // setLocalNightMode changes only this activity's delegate, not the app-wide default night
        // mode.
        if (isDarkMode)
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Called with the caller's request code, only once every requested permission is granted.
     */
    public interface PermissionListener {
        void onPermissionsGranted(int requestCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Empty here; subclasses can override it to load a banner for a given position.
     */
    public void loadBannerAd(int position) {
    }

    /**
     * Empty implementations of the FolioReader callbacks; subclasses that open the reader can
     * override them.
     */
    @Override
    public void onFolioReaderClosed() {

    }

    @Override
    public void onHighlight(HighLight highlight, HighLight.HighLightAction type) {


    }

    @Override
    public void saveReadLocator(ReadLocator readLocator) {

    }
}
