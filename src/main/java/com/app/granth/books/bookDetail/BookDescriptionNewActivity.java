/*
 * Shows one book's detail screen. It reads a book id from the launching intent, asks the REST
 * layer for that book's detail, and fills the cover, price, rating, review, author and
 * recommendation views when the reply reaches onSuccess. Many replies routed through onSuccess
 * call getBookDetail again, so most actions end by refreshing the whole screen.
 * bookDescriptionModel and authorModel come from the latest response and are read by the buy
 * sheet, share text, review dialogs and download logic. The two download tasks are rebuilt from
 * the downloader's stored tasks each time the sample button state is recomputed, and a broadcast
 * receiver kept from setData until onDestroy updates the cart badge.
 */
package com.app.granth.books.bookDetail;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.author.AuthorListModel;
import com.app.granth.author.AuthorProfileActivity;
import com.app.granth.books.AuthorBookAdapter;
import com.app.granth.books.BookReviewAdapter;
import com.app.granth.books.Review2Activity;
import com.app.granth.books.adapters.BooksAdapter;
import com.app.granth.books.model.ReviewModel;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.BaseResponse;
import com.app.granth.models.request.BookDetailRequest;
import com.app.granth.models.request.RequestCallbackRequest;
import com.app.granth.models.response.BookDescriptionResponse;
import com.app.granth.models.response.BookRatingResponse;
import com.app.granth.models.response.Cart;
import com.app.granth.models.response.UpdateBookRating;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Common;
import com.app.granth.utils.Constants;
import com.app.granth.utils.ExpandableLayout;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.PermissionUtils;
import com.app.granth.utils.StringUtils;
import com.app.granth.utils.file_download.DownloadStatus;
import com.app.granth.utils.file_download.DownloadTask;
import com.app.granth.utils.file_download.FileDownloader;
import com.folioreader.Config;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * The activity is the RestApiCallback for its own requests and for the inherited cart and bookmark
 * helpers it passes itself to, so their replies also arrive in onSuccess and onApiError.
 */
public class BookDescriptionNewActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.ivUserProfile)
    CircleImageView ivUserProfile;
    @BindView(R.id.iv_book_img)
    ImageView ivBookImg;
    @BindView(R.id.ivBookmark)
    ImageView ivBookmark;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tv_book_author_name)
    TextView tvBookAuthorName;
    @BindView(R.id.tv_book_description)
    ExpandableLayout tvBookDescription;
    @BindView(R.id.rlBookDescription)
    RelativeLayout rlBookDescription;
    @BindView(R.id.iv_author_profile)
    CircleImageView ivAuthorProfile;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.rb_book)
    RatingBar rbBook;
    @BindView(R.id.tvReviews)
    TextView tvReviews;
    @BindView(R.id.card)
    LinearLayout card;
    @BindView(R.id.rb_user_rating)
    RatingBar rbUserRating;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.ll_user_review)
    LinearLayout llUserReview;
    @BindView(R.id.tvNoReviewMsg)
    TextView tvNoReviewMsg;
    @BindView(R.id.rvReviews)
    RecyclerView rvReviews;
    @BindView(R.id.tv_user_review)
    TextView tvUserReview;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.btn_buy)
    MaterialButton btnBuy;
    @BindView(R.id.btn_sample)
    MaterialButton btnSample;
    @BindView(R.id.btn_read)
    MaterialButton btnRead;
    @BindView(R.id.tv_more_books)
    RecyclerView tvMoreBooks;
    @BindView(R.id.ll_book_details)
    LinearLayout llBookDetails;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.txtDiscountPrice)
    TextView txtDiscountPrice;
    @BindView(R.id.txtDiscount)
    TextView txtDiscount;
    @BindView(R.id.ll_price_lay)
    LinearLayout llPriceLay;
    @BindView(R.id.tv_user_review_date)
    TextView tvUserReviewDate;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.nsv_main)
    NestedScrollView nsvMain;
    @BindView(R.id.AP_maincontent)
    CoordinatorLayout APMaincontent;
    @BindView(R.id.rv_author_books)
    RecyclerView rvAuthorBooks;
    @BindView(R.id.tvViewAll)
    TextView tvViewAll;
    @BindView(R.id.tv_request_call_Back)
    TextView tvRequestCallBack;
    /**
     * Created lazily by buyBook and never rebuilt afterwards, so its cover, name, price text and
     * button listeners stay as set on that first call.
     */
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Book id from the "book_id" intent extra; it stays 0 when the extra is missing, and every
     * getBookDetail request sends it.
     */
    private int mBookId;
    private static Config config;
    private BooksAdapter booksAdapter;
    private BookReviewAdapter mReviewAdapter;
    private BookDescriptionResponse mBookDescriptionResponse;
    private AuthorBookAdapter authorBookAdapter;
    /**
     * First entry of the response's book detail list; null until the first detail load that has
     * one, and replaced on each later reload.
     */
    private BookDescriptionModel bookDescriptionModel;

    InterstitialAd mInterstitialAd;
    /**
     * Cart count text as last read by getCartCount; it starts empty, so showCartCount keeps the
     * badge hidden until a count has been read.
     */
    private String count = "";
    /**
     * Kept from onRequestCallbackClicked so that the reply to request id 125 can dismiss the
     * dialog.
     */
    private RequestCallBackDialog requestCallBackDialog;
    /**
     * Download records for the sample and the full book, refilled by loadBookFromOffline; the
     * open, label and delete logic reads their status, url and task id.
     */
    DownloadTask mBookDownloadTask, mSampleDownloadTask;
    /**
     * First author of the latest response that had one; a later response without an author list
     * leaves the previous value. Used for the author views, share text, cart author name and the
     * author profile screen.
     */
    private AuthorListModel authorModel;


    @BindView(R.id.tvNotificationCount)
    TextView mTvCount;
    /**
     * Refreshes the cart badge each time the cart count broadcast arrives; an intent without an
     * action is ignored before the comparison.
     */
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) return;
            if (intent.getAction().equals(Constants.AppBroadcasts.CART_COUNT_CHANGE)) {
                setCartCountFromPref();
            }
        }
    };

    /**
     * Reads the stored cart count, writes it into the badge text, then decides whether the badge
     * is visible.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        mTvCount.setText(count);
        showCartCount();
    }

    /**
     * The badge shows only for a logged-in user with a count that is neither empty nor "0"; a
     * count of "2" shows it, while "0" hides it even though the text was already set.
     */
    private void showCartCount() {
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0")) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }


    /**
     * setData has to run after setContentView, because it binds the views with ButterKnife and
     * then touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_description);
        setData();
    }

    /**
     * Without a loaded book this does nothing and leaves both tasks as they were. Otherwise it
     * clears both, takes the stored task of each file type ("sample" or "purchased") for the
     * current book id, and builds a default task from the model for any type that has no stored
     * task.
     */
    void loadBookFromOffline() {
        if (bookDescriptionModel != null) {
            // Cleared first so that a task from an earlier load cannot survive once the downloader
            // no longer holds it.
            mSampleDownloadTask = null;
            mBookDownloadTask = null;
            List<DownloadTask> tasks = GranthApp.downloaderPlugin.loadTasksWithBookId(String.valueOf(bookDescriptionModel.getBookId()));
            if (tasks != null && !tasks.isEmpty()) {
                // When several stored tasks share a file type, the last one in the list wins.
                for (DownloadTask task : tasks) {
                    if (task.getFileType().equals("sample")) {
                        mSampleDownloadTask = task;
                    }
                    if (task.getFileType().equals("purchased")) {
                        mBookDownloadTask = task;
                    }
                }
            }
            // The defaults leave both fields non-null after a load, and isSampleExists,
            // isBookExists and the open methods call methods on them without a null check.
            if (mSampleDownloadTask == null) {
                mSampleDownloadTask = DownloadTask.defaultBook(bookDescriptionModel, "sample");
            }
            if (mBookDownloadTask == null) {
                mBookDownloadTask = DownloadTask.defaultBook(bookDescriptionModel, "purchased");
            }
        }
    }

    /**
     * Wires the cart receiver, binds the views, sets up the review list and the two horizontal
     * book lists, shows the cart count for a logged-in user, reads the book id and starts the
     * first detail request.
     */
    private void setData() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.AppBroadcasts.CART_COUNT_CHANGE);
        // Registered here and unregistered in onDestroy, so the two calls have to stay paired.
        registerReceiver(mCartItemChangedReceiver, intentFilter);

        ButterKnife.bind(this);

        rvReviews.setHasFixedSize(true);
        rvReviews.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mReviewAdapter = new BookReviewAdapter(this);
        // The review adapter is given a size of 3, the same number that loadBookDetail uses to
        // decide whether View All appears.
        mReviewAdapter.setModelSize(3);
        rvReviews.setAdapter(mReviewAdapter);
        if (GranthApp.isLogin()) {
            setCartCountFromPref();
        }
        tvMoreBooks.setHasFixedSize(true);
        tvMoreBooks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        booksAdapter = new BooksAdapter(this);
        tvMoreBooks.setAdapter(booksAdapter);

        rvAuthorBooks.setHasFixedSize(true);
        rvAuthorBooks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        authorBookAdapter = new AuthorBookAdapter(this);
        rvAuthorBooks.setAdapter(authorBookAdapter);

        // The extra is read only when present; otherwise mBookId keeps its default of 0, and that
        // id is what gets requested.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("book_id") != null) {
            mBookId = getIntent().getExtras().getInt("book_id");
        }
        getBookDetail();

    }



    /**
     * Builds a rating dialog that cannot be cancelled by touching outside it or pressing back.
     * Post checks the network, builds the body from the logged-in user, the current book, the star
     * value and the message, and sends it to addRating with this activity as the callback.
     */
    private void showReviewDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RatingBar rateRating = dialog.findViewById(R.id.aRate_rating);
        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.post).setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
                return;
            }
            BookRatingResponse bookratingdata = new BookRatingResponse();
            bookratingdata.setId(GranthApp.loginUser().getId());
            bookratingdata.setBookId(bookDescriptionModel.getBookId());
            // The rating is sent as the float's string form, so 4 stars become "4.0" and 3.5 stars
            // become "3.5".
            bookratingdata.setRataing(String.valueOf(rateRating.getRating()));
            bookratingdata.setReview(edtMessage.getText().toString());
            // The body is built before this check, but a blank message returns here, so nothing is
            // sent and the dialog stays open with the error shown.
            if (edtMessage.getText().toString().isEmpty()) {
                edtMessage.setError(getString(R.string.error_msg_required));
                edtMessage.requestFocus();
                return;
            }
            // The dialog closes and progress shows as soon as the call is made; the reply then
            // reaches onSuccess or onApiError.
            GranthApp.getAppInstance().getRestApis().addRating(this, bookratingdata);
            dialog.dismiss();
            showProgressDialog();
        });
        dialog.show();
    }

    /**
     * Reloads the detail after any returning activity, whatever the request or result code, so
     * changes made there show up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getBookDetail();
    }

    /**
     * Reloads the detail 600 ms after being called, through a Handler on the calling thread's
     * looper.
     */
    public void dismiss() {
        new Handler().postDelayed(() -> getBookDetail(), 600);
    }

    /**
     * Passes the current book to the inherited bookmark update with this activity as the callback.
     */
    private void updateBookmark() {
        updateBookmark(bookDescriptionModel, this);
    }


    /**
     * Without network this shows the error and closes the activity. Otherwise it sends the book
     * id, plus the user id for a logged-in user, and keeps progress visible until onSuccess or
     * onApiError hides it.
     */
    public void getBookDetail() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            finish();
            return;
        }
        BookDetailRequest request = new BookDetailRequest();
        request.setBookId(mBookId);
        if (GranthApp.isLogin()) {
            request.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getBookDetail(request, this);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Shows a bottom sheet with the book's cover, name and price, plus checkout, add-to-cart and
     * close actions; the setup below runs only while the sheet does not exist yet.
     */
    private void buyBook() {
        ImageView imageView;
        TextView tvPrice;
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(this);
            mBottomSheetDialog.setContentView(R.layout.layout_book_add);
            if (bookDescriptionModel == null) {
                return;
            }
            imageView = mBottomSheetDialog.findViewById(R.id.iv_book);
            tvPrice = mBottomSheetDialog.findViewById(R.id.tvPrice);
            loadImage(getApplicationContext(), "" + bookDescriptionModel.getFrontCover(), imageView);
            ((TextView) mBottomSheetDialog.findViewById(R.id.tvBookName)).setText(bookDescriptionModel.getName());

            // A unit price of 0 shows the free label instead of a price.
            if (bookDescriptionModel.getUnitPrice() == 0) {
                if (tvPrice != null)
                    tvPrice.setText(getResources().getString(R.string.lbl_free));
            } else {
                if (tvPrice != null)
                    tvPrice.setText(getBaseContext().getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(bookDescriptionModel.getUnitPrice()));
                // The discount is compared through its string form, so only an exact 0.0 counts as
                // no discount.
                if (!String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")) {
                    // The discount amount is cut to an int before it is subtracted: a price of 199
                    // with 15% gives 29.85, cut to 29, so 170 is passed to getRoundPrice.
                    int discount = (int) ((bookDescriptionModel.getUnitPrice() * bookDescriptionModel.getDiscount()) / 100);
                    tvPrice.setText(getApplicationContext().getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(bookDescriptionModel.getUnitPrice() - discount));
                }
            }

            // Checkout builds a Cart line from the book, with an empty string and 0.0 in two slots
            // and the author name passed through notNullString. It then adds the book to the cart
            // and opens the cart only when no login is needed; the sheet closes either way.
            mBottomSheetDialog.findViewById(R.id.mtb_checkout).setOnClickListener(v -> {
                Cart cart = new Cart(bookDescriptionModel.getBookId(),
                        StringUtils.notNullString(bookDescriptionModel.getName()),
                        bookDescriptionModel.getFrontCover(),
                        bookDescriptionModel.getInStock(),
                        bookDescriptionModel.getUnitPrice(),
                        bookDescriptionModel.getDiscount(),
                        "",
                        bookDescriptionModel.getShippingCost(),
                        bookDescriptionModel.getSgst(),
                        bookDescriptionModel.getCgst()
                        ,
                        0.0d
                        ,
                        StringUtils.notNullString(authorModel != null ? authorModel.getName() : null), bookDescriptionModel.getCod()
                );

                // When shouldLogin returns true, neither cart call runs.
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, this);
                    goToCart(cart);
                }
                mBottomSheetDialog.dismiss();

            });
            mBottomSheetDialog.findViewById(R.id.mtb_addtocart).setOnClickListener(v -> {
                if (!shouldLogin()) {
                    addToCart(bookDescriptionModel, this, this);
                }
                mBottomSheetDialog.dismiss();
            });
            mBottomSheetDialog.findViewById(R.id.iv_close_dialog).setOnClickListener(v -> mBottomSheetDialog.dismiss());

        }
        mBottomSheetDialog.show();

    }

    /**
     * Routes each reply by its request id; an id that is not listed has no effect, so the progress
     * dialog stays as it was.
     */
    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            // loadBookDetail stores the response in mBookDescriptionResponse, which the edit and
            // delete review actions read later.
            case 98:
                // book detail loaded
                BookDescriptionResponse response = (BookDescriptionResponse) data;
                // loadBookDetail runs before the lists below are filled.
                loadBookDetail(response);
                // The recommended and author lists are replaced only when present, so a reply
                // without them leaves the previous items in place.
                if (response.getRecommendedBook() != null) {
                    booksAdapter.setHomeBookData(response.getRecommendedBook());
                }
                if (response.getAuthorBookList() != null) {
                    authorBookAdapter.setBooks(response.getAuthorBookList());
                }
                // Reviews need a non-null, non-empty list; otherwise the adapter is cleared and
                // the no-review message shows.
                if (response.getBookratingdata() != null && response.getBookratingdata().size() > 0) {
                    hideView(tvNoReviewMsg);
                    mReviewAdapter.setReviews(response.getBookratingdata());
                } else {
                    mReviewAdapter.clear();
                    showView(tvNoReviewMsg);
                }
                // The main content and the description become visible only here, once a detail
                // reply has arrived.
                this.APMaincontent.setVisibility(View.VISIBLE);
                this.rlBookDescription.setVisibility(View.VISIBLE);
                hideProgressDialog();
                break;
            // These three ids share one handling: show the server message, then reload the whole
            // detail.
            case 97:
            case 104:
            case 121:
                showToast(((BaseResponse) data).getMessage());
                getBookDetail();
                hideProgressDialog();
                break;
            // After this reply the cart list is fetched again with this activity as the callback.
            case 108:
                showToast(((BaseResponse) data).getMessage());
                hideProgressDialog();
                getCartList(this);
                break;
            // Id 96 only reloads the detail, without showing a message.
            case 96:
                getBookDetail();
                break;
            // Closes the request callback dialog if one was opened.
            case 125:
                hideProgressDialog();
                showToast(((BaseResponse) data).getMessage());
                if (requestCallBackDialog != null) {
                    requestCallBackDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Builds a plain-text message naming the book title, the author, or the publisher when no
     * author was loaded, the app name and a store listing link made from this package name. It
     * then hands the message to the system share chooser through ACTION_SEND.
     */
    public void shareData() {
        String linkStr = "Hi, I'm reading " + bookDescriptionModel.getTitle() + " by ";
        linkStr += authorModel != null ? authorModel.getName() :
                bookDescriptionModel.getPublisher();
        linkStr += " on " + getString(R.string.app_name) + ".\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, linkStr);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Stores the response, fills the user's own review block, then the book fields, buttons and
     * price from the first book detail entry, then the author fields, and finally records the book
     * as recent.
     */
    private void loadBookDetail(BookDescriptionResponse response) {
        if (response == null) return;
        this.mBookDescriptionResponse = response;
        hideProgressDialog();
        // When the user has a review, Write Review is hidden and the user's block shows the name
        // and photo from the app's stored profile rather than from the response.
        if (response.getUserReviewData() != null) {
            ReviewModel userReviewData = response.getUserReviewData();
            if (userReviewData != null) {
                llUserReview.setVisibility(View.VISIBLE);
                tvUserName.setText(GranthApp.getFullName());
                loadImage(getApplicationContext(), "" + GranthApp.getProfile(), ivUserProfile);
                rbUserRating.setRating(userReviewData.getRate());
                tvUserReviewDate.setText(userReviewData.getCreatedAt());
                tvUserReview.setText(userReviewData.getReview());
                hideView(findViewById(R.id.tvWriteReview));
                // View All appears only when there are more than three ratings. Setting this
                // listener replaces the one bound to onUserReviewClicked, so from then on a tap
                // opens the full review list instead of the edit dialog.
                if (response.getBookratingdata().size() > 3) {
                    showView(tvViewAll);
                    tvViewAll.setOnClickListener(v -> {
                        Intent intent = new Intent(this, Review2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("bookdetail", bookDescriptionModel);
                        startActivity(intent);

                    });
                }
            }
        } else {
            llUserReview.setVisibility(View.GONE);
            showView(findViewById(R.id.tvWriteReview));
        }
        // Only the first book detail entry is used; an empty or missing list keeps the previous
        // bookDescriptionModel and views.
        if (response.getBookDetail() != null && response.getBookDetail().size() > 0) {
            this.bookDescriptionModel = response.getBookDetail().get(0);

            loadImage(getApplicationContext(), "" + bookDescriptionModel.getFrontCover(), ivBookImg);
            tvBookName.setText(bookDescriptionModel.getName());
            tvBookDescription.setContent(bookDescriptionModel.getDescription(),getMoreDetail());
            rbBook.setRating((float) bookDescriptionModel.getTotalRating());
            if (bookDescriptionModel.getTotalReview() == 0) {
                hideView(tvReviews);
            } else {
                showView(tvReviews);
            }
            // The text is set even while the view is hidden; a total of 12 gives "12 Reviews".
            tvReviews.setText(bookDescriptionModel.getTotalReview() + " Reviews");
            if (bookDescriptionModel != null) {
                if (bookDescriptionModel.getIsFavourite() == 1) {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(BookDescriptionNewActivity.this, R.drawable.ic_bookmark_fill));
                } else {
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(BookDescriptionNewActivity.this, R.drawable.ic_bookmark));
                }
            }
            // Recomputed on every load, so the sample label and the delete icon follow the stored
            // download tasks.
            invalidateSampleButton();
            // A purchased book, or one priced 0, shows the read button when a file path exists and
            // hides buy and the bookmark; otherwise buy shows and read hides. In both cases the
            // sample button depends only on the sample path.
            if (bookDescriptionModel.getIsPurchased() == 1 || bookDescriptionModel.getUnitPrice() == 0d) {
                showSample();
                hideView(btnBuy);
                showBookRead();
                hideView(ivBookmark);
            } else {
                showSample();
                showView(btnBuy);
                hideView(btnRead);
            }
            // For a non-zero discount the label gets a line break here; setPrice then overwrites
            // it on a single line when the price is also non-zero.
            if (String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")) {
                txtDiscount.setVisibility(View.GONE);
            } else {
                txtDiscount.setVisibility(View.VISIBLE);
                txtDiscount.setText(String.format("%s%% \nOff", Common.getRoundPrice(bookDescriptionModel.getDiscount()))
                );
            }
            setPrice();
        }
        // Author data comes from the first author entry only.
        if (response.getAutherDetail() != null && response.getAutherDetail().size() > 0) {
            this.authorModel = response.getAutherDetail().get(0);
            loadImage(getApplicationContext(), authorModel.getImage(), ivAuthorProfile);
            tvAuthorName.setText("by " + StringUtils.notNullString(authorModel.getName()));
            tvBookAuthorName.setText(StringUtils.notNullString(authorModel.getName()));
        }
        // Copies the author name onto the book model, so the model passed on to addToRecent,
        // Review2Activity and the bookmark call carries it.
        if (authorModel != null) {
            bookDescriptionModel.setAuthorName(authorModel.getName());
        }

        addToRecent(bookDescriptionModel);
    }

    /**
     * The sample button shows only for a non-null, non-empty sample path; a path made only of
     * spaces counts as present here, while isSampleExists trims it first.
     */
    private void showSample() {
        if (bookDescriptionModel.getFileSamplePath() != null && !bookDescriptionModel.getFileSamplePath().isEmpty()) {
            showView(btnSample);
        }else {
            hideView(btnSample);
        }
    }

    /**
     * The read button shows only when the full file path is non-null and non-empty.
     */
    private void showBookRead() {
        if (bookDescriptionModel.getFilePath() != null && !bookDescriptionModel.getFilePath().isEmpty()) {
            showView(btnRead);
        } else {
            hideView(btnRead);
        }
    }

    /**
     * Hides the whole price row for a free book. With a discount it shows the discounted price,
     * the struck-through original and the percent label; without one it shows only the original
     * price, placed in the discount price view.
     */
    private void setPrice() {
        if (bookDescriptionModel.getUnitPrice() == 0) {
            hideView(llPriceLay);
        } else {
            if (bookDescriptionModel.getDiscount() != 0.00) {
                // The discounted value comes from getDiscountPrice and is shown through
                // toOneDesimalFormat, while the original price goes through getRoundPrice and
                // toRuppeeFormat.
                double disPrice = Common.getDiscountPrice(bookDescriptionModel.getUnitPrice(),
                        bookDescriptionModel.getDiscount());
                txtDiscountPrice.setText(Common.toOneDesimalFormat(disPrice));
                tvOriginalPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
                txtDiscount.setText(String.format("%s%% Off",
                        Common.getRoundPrice(bookDescriptionModel.getDiscount())));
                // Adds strike-through to the existing paint flags with a bitwise OR, so any flags
                // already set are kept.
                tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtDiscountPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(bookDescriptionModel.getUnitPrice())));
            }
        }
    }

    /**
     * Reloads both download tasks first, then shows the delete icon when either file is fully
     * downloaded. isSampleExists runs first because it also sets the sample label; with the
     * short-circuit OR, the book check is skipped once the sample is complete.
     */
    private void invalidateSampleButton() {
        loadBookFromOffline();
        if (isSampleExists() || isBookExists()) {
            showView(ivDelete);
        } else {
            hideView(ivDelete);
        }
    }

    /**
     * For a book with a non-blank sample path, sets the sample label from the task status: not
     * started gives download, complete gives view for PDF or EPUB and watch for video, and any
     * other status gives downloading. It returns true only for a complete sample; a complete file
     * of another type keeps its old label.
     */
    private boolean isSampleExists() {
        if (bookDescriptionModel != null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFileSamplePath())) {
            if (mSampleDownloadTask.getStatus() == DownloadStatus.UNDEFINED) {
                btnSample.setText(getString(R.string.lbl_download_sample));
            } else if (mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
                if (Common.isPDF(bookDescriptionModel.getFileSamplePath()) || Common.isEpub(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_view_sample));
                } else if (Common.isVideo(bookDescriptionModel.getFileSamplePath())) {
                    btnSample.setText(getString(R.string.lbl_watch_sample));
                }
                return true;
            } else {
                btnSample.setText(getString(R.string.lbl_downloading));
            }
        }
        return false;
    }

    /**
     * True only for a non-blank file path whose task is complete; unlike the sample check, it
     * changes no labels.
     */
    private boolean isBookExists() {
        if (bookDescriptionModel != null && !StringUtils.isTrimmedEmpty(bookDescriptionModel.getFilePath())) {
            return mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE;
        }
        return false;
    }


    /**
     * Opens the same rating layout, filled with the user's current review text and stars as read
     * back from the views. Post sends an edit with the review id from the stored response, the
     * user, the book, and the new stars and text.
     */
    private void showUpdateReviewDialog() {
        String reviw = tvUserReview.getText().toString();
        // The stars go through a string and back, so 3.5 becomes "3.5" and is parsed to 3.5 for
        // the dialog's bar.
        String rateing = String.valueOf(rbUserRating.getRating());
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_rate);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        RatingBar rateRating = dialog.findViewById(R.id.aRate_rating);
        EditText edtMessage = dialog.findViewById(R.id.edtMessage);
        rateRating.setRating(Float.parseFloat(rateing));
        edtMessage.setText(reviw);
        rateRating.getRating();
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.findViewById(R.id.post).setOnClickListener(v -> {
            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                showInternetError();
                return;
            }

            // There is no empty-text check here, so an empty message is sent as it is.
            showProgressDialog();
            UpdateBookRating bookratingdata = new UpdateBookRating();
            bookratingdata.setRating_id(mBookDescriptionResponse.getUserReviewData().getId());
            bookratingdata.setId(GranthApp.loginUser().getId());
            bookratingdata.setBookId(bookDescriptionModel.getBookId());
            bookratingdata.setRataing(String.valueOf(rateRating.getRating()));
            bookratingdata.setReview(edtMessage.getText().toString());
            // call api here
            GranthApp.getAppInstance().getRestApis().EditRating(this, bookratingdata);
            dialog.dismiss();
        });
        dialog.show();

    }

    /**
     * Any failed request, whatever its id, hides progress, shows the error cast to String and
     * closes the activity.
     */
    @Override
    public void onApiError(int requestId, ApiError<Object> apiError) {
        hideProgressDialog();
        showToast((String) apiError.getError());
        finish();
    }

    /**
     * Treats the sample task's status as a small state machine. With no download yet it starts
     * one, marks the task ENQUEUED and watches the WorkManager job so the buttons refresh on
     * success; when complete it opens the file; any other status only reports that downloading is
     * in progress. A blank url reports file not found.
     */
    private void openSampleFile() {
        if (!StringUtils.isTrimmedEmpty(mSampleDownloadTask.getUrl())) {
            if (mSampleDownloadTask.getStatus() == DownloadStatus.UNDEFINED) {
                String taskId = GranthApp.downloaderPlugin.downloadBook(mSampleDownloadTask, true);
                // The returned id is kept on the task, where deleteSample later reads the task id
                // for removal.
                mSampleDownloadTask.setTaskId(taskId);
                mSampleDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast(mSampleDownloadTask.getBookName() + " downloading started");
                // The id is parsed as a UUID to find the WorkManager job, so parsing throws if it
                // is not one. The observer follows this activity's lifecycle and acts only on
                // SUCCEEDED.
                WorkManager.getInstance(this).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(this, new Observer<WorkInfo>() {
                            @Override
                            public void onChanged(@Nullable WorkInfo workInfo) {
                                if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                    Log.e("taskid", taskId + "* Fininshed");
                                    // Reloading the tasks from storage replaces the in-memory
                                    // ENQUEUED task, which updates the label and the delete icon.
                                    invalidateSampleButton();
                                }
                            }
                        });
            } else if (mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
                FileDownloader.readFile(this, mSampleDownloadTask);
            } else {
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            showToast(getString(R.string.lbl_file_not_found));
        }
    }

    /**
     * Same flow as openSampleFile, but for the purchased file, with false as the second
     * downloadBook argument.
     */
    private void openOriginalFile() {
        if (!StringUtils.isTrimmedEmpty(mBookDownloadTask.getUrl())) {
            if (mBookDownloadTask.getStatus() == DownloadStatus.UNDEFINED) {
                String taskId = GranthApp.downloaderPlugin.downloadBook(mBookDownloadTask, false);
                mBookDownloadTask.setStatus(DownloadStatus.ENQUEUED);
                showToast(mBookDownloadTask.getBookName() + " downloading started");

                WorkManager.getInstance(this).getWorkInfoByIdLiveData(UUID.fromString(taskId))
                        .observe(this, workInfo -> {
                            if (workInfo != null && workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                Log.e("taskid", taskId + "* Fininshed");
                                invalidateSampleButton();
                            }
                        });
            } else if (mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
                FileDownloader.readFile(this, mBookDownloadTask);
            } else {
                showToast(getString(R.string.lbl_downloading));
            }
        } else {
            showToast(getString(R.string.lbl_file_not_found));
        }
    }

    /**
     * One handler for the bound views. Sample and read first ask for storage permission with
     * request code 101 and carry on only when that code is granted.
     */
    @OnClick({R.id.btn_buy, R.id.btn_sample, R.id.ivBookmark, R.id.ivShare,
            R.id.btn_read, R.id.tv_download, R.id.txt_Authorclick, R.id.ivCarts,
            R.id.tvWriteReview, R.id.iv_delete, R.id.tvReviews})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                deleteSample();
                break;

            case R.id.tv_download:
                break;
            case R.id.btn_sample:
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions,
                            R.string.msg_permission_denied, 101,
                            new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == 101)
                                        openSampleFile();
                                }
                            });
                } else {
                    openSampleFile();
                }
                break;
            case R.id.btn_read:
                if (!PermissionUtils.isStorageAccessGranted(this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions,
                            R.string.msg_permission_denied, 101,
                            new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == 101)
                                        openOriginalFile();
                                }
                            });
                } else {
                    openOriginalFile();
                }

                break;
            case R.id.ivShare:
                shareData();
                break;
            case R.id.ivBookmark:
                updateBookmark();
                break;
            case R.id.btn_buy:
                buyBook();
                break;
            case R.id.ivCarts:
                onClickCart();
                break;
            // Opens the author profile with the current authorModel under "authorlist".
            case R.id.txt_Authorclick:
                Intent authorIntent = new Intent(this, AuthorProfileActivity.class);
                authorIntent.putExtra("authorlist", authorModel);
                startActivity(authorIntent);
                break;
            case R.id.tvReviews:
                Intent reviewsIntent = new Intent(this, Review2Activity.class);
                reviewsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                reviewsIntent.putExtra("bookdetail", bookDescriptionModel);
                startActivity(reviewsIntent);
                break;
            // Writing a review needs a logged-in user and a loaded book.
            case R.id.tvWriteReview:
                if (!shouldLogin() && bookDescriptionModel != null) {
                    showReviewDialog();
                }
                break;
        }
    }

    /**
     * Shows a popup whose first item is made visible for a complete sample and whose second for a
     * complete full book. Picking one asks for storage permission if needed, then asks to confirm
     * deleting that task by id.
     */
    private void deleteSample() {
        PopupMenu menu = new PopupMenu(this, ivDelete);
        menu.inflate(R.menu.menu_delete_sample);
        if (mSampleDownloadTask != null && mSampleDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
            menu.getMenu().getItem(0).setVisible(true);
        }
        if (mBookDownloadTask != null && mBookDownloadTask.getStatus() == DownloadStatus.COMPLETE) {
            menu.getMenu().getItem(1).setVisible(true);
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_delete) {
                if (!PermissionUtils.isStorageAccessGranted(BookDescriptionNewActivity.this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions,
                            R.string.msg_permission_denied, 101,
                            new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == 101)
                                        deleteTask(mSampleDownloadTask.getTaskId());
                                }
                            });
                } else {
                    deleteTask(mSampleDownloadTask.getTaskId());
                }
            } else if (item.getItemId() == R.id.action_delete_book) {
                if (!PermissionUtils.isStorageAccessGranted(BookDescriptionNewActivity.this)) {
                    requestAppPermissions(PermissionUtils.storagePermissions,
                            R.string.msg_permission_denied, 101,
                            new PermissionListener() {
                                @Override
                                public void onPermissionsGranted(int requestCode) {
                                    if (requestCode == 101)
                                        deleteTask(mBookDownloadTask.getTaskId());
                                }
                            });
                } else {
                    deleteTask(mBookDownloadTask.getTaskId());
                }
            }
            // Returning false reports the menu click as not consumed by this listener.
            return false;
        });
        menu.show();
    }

    /**
     * Asks for confirmation. On yes it removes the stored download by id, with true as the second
     * argument, recomputes the sample label and delete icon, and shows a toast.
     */
    final void deleteTask(String taskId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.lbl_confirmation))
                .setMessage(getString(R.string.title_are_you_sure_you_want_to_delete))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.msg_positive), (dialogInterface, i) -> {
                    GranthApp.downloaderPlugin.remove(taskId, true);
                    invalidateSampleButton();
                    showToast("File removed from storage.");
                })
                .setNegativeButton(getString(R.string.msg_negative), (dialogInterface, i) -> dialogInterface.cancel()).create().show();
    }

    /**
     * Delete menu for the user's own review: a confirmation, then a network check, progress and a
     * deleteRating call with the review id from the stored response.
     */
    @OnClick(R.id.iv_delete_user_review)
    public void onViewClicked() {
        PopupMenu menu = new PopupMenu(this, findViewById(R.id.iv_delete_user_review));
        menu.inflate(R.menu.menu_delete);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_delete) {
                menu.dismiss();
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.title_are_you_sure_you_want_to_delete))
                        .setPositiveButton(getString(R.string.lbl_yes), (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
                                showInternetError();
                                return;
                            }

                            showProgressDialog();
                            GranthApp.getAppInstance().getRestApis().deleteRating(this, mBookDescriptionResponse.getUserReviewData().getId());

                        })
                        .setNegativeButton(getString(R.string.lbl_no), (dialogInterface, i) -> dialogInterface.dismiss()).show();
            }

            return false;
        });
        menu.show();

    }

    /**
     * Opens the edit dialog for the user's own review.
     */
    @OnClick(R.id.tvViewAll)
    public void onUserReviewClicked() {
        showUpdateReviewDialog();

    }

    @OnClick(R.id.backicon)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Sends the given callback request after a network check against this activity, with progress
     * shown; the reply reaches onSuccess, where id 125 closes the dialog.
     */
    public void requestCallBack(RequestCallbackRequest requestCallback) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().requestCallBack(requestCallback, this);
    }

    /**
     * Unregisters the receiver that setData registered; unregistering a receiver that was never
     * registered throws, so setData must have run first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mCartItemChangedReceiver);
    }

    /**
     * Shows the callback dialog for the loaded book's id and keeps it so it can be dismissed after
     * success; bookDescriptionModel has to be set by then.
     */
    @OnClick(R.id.tv_request_call_Back)
    public void onRequestCallbackClicked() {
        requestCallBackDialog = RequestCallBackDialog.display(getSupportFragmentManager(),
                String.valueOf(bookDescriptionModel.getBookId()));
    }

    /**
     * Returns a new, empty map on each call, so setContent receives no extra details.
     */
    private Map<String, String> getMoreDetail() {
        return new HashMap<>();
    }

}
