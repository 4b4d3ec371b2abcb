/*
 * Shows a paginated three-column grid of books chosen by the "type" and "data" extras, with the
 * toolbar title taken from the "title" extra. setupPagination issues the page-1 request itself.
 * Scrolling to the last fully visible item then asks for the next page while page is below
 * totalPages and mIsLoading is false. Request code 100 carries a dashboard response that appends
 * books and updates pagination, while 119 only appends a book list. Any API error rolls back page
 * and mIsLoading so the same page can be requested again, and a broadcast receiver keeps the cart
 * badge current.
 */
package com.app.granth.viewBook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.books.model.DashboardResponse;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.response.BookDescriptionResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Constants;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.paginate.Paginate;
import com.app.granth.utils.showcaseview.listener.GuideListener;

import java.util.List;

public class ViewBookActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.view_book)
    RecyclerView viewBook;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Starts at 1 because the first request is made directly from setupPagination, without the
     * scroll listener's increment.
     */
    private int page = 1;
    private int totalPages = 1;
    private View mMenuCart;
    private Paginate paginate;
    /**
     * type picks the argument order of the book request; count holds the cart badge text.
     */
    private String type = "", count = "";
    private ViewBookAdapter mAdapter;
    private TextView mTvCount;
    /**
     * Refreshes the badge on the cart-count broadcast, ignoring intents with no action.
     */
    private BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null)
                return;
            if (intent.getAction().equals(Constants.AppBroadcasts.CART_COUNT_CHANGE)) {
                setCartCountFromPref();
            }
        }
    };
    /**
     * True while paging is blocked. After a code-100 page it stays true unless that page held
     * exactly 12 books, and any error clears it.
     */
    private boolean mIsLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewbook);
        ButterKnife.bind(this);
        registerCartCountChangeReceiver(mCartItemChangedReceiver);
        String title = getIntent().getStringExtra("title");
        setToolBar(title == null ? "" : title);
        type = getIntent().getStringExtra("type");
        loadBannerAd(R.id.adView);
        setupPagination();
    }

    private void getViewAllBookNextPage() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            // The page was not loaded, so the next scroll asks for it again.
            mIsLoading = false;
            page--;
            return;
        }
        showProgressDialog();
        Log.e("page", page + " loading");
        // Type "category" with data "7" on page 2 sends ("category", "2", "7"), while any other
        // type sends ("7", "2", ""). Calling equals on the literal keeps a null type on the second
        // path.
        if ("category".equals(type)) {
            GranthApp.getAppInstance().getRestApis().getViewAllBookNextPage(type, String.valueOf(page), getIntent().getStringExtra("data"), this);
        } else {
            GranthApp.getAppInstance().getRestApis().getViewAllBookNextPage(getIntent().getStringExtra("data"), String.valueOf(page), "", this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        MenuItem menuItem = menu.findItem(R.id.cart);
        menuItem.setVisible(true);
        mMenuCart = menuItem.getActionView();
        setCartCountFromPref();
        mMenuCart.setOnClickListener(v -> onClickCart());
        // Posted so the filter guide lookup runs after this method returns; a missing view just
        // skips the guide.
        new Handler().post(() -> {
            View itemView = findViewById(R.id.action_filter);
            showFilterGuide(itemView);
        });
        return true;
    }

    /**
     * Before the menu exists only count is updated; the badge text is set once the menu is
     * created.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();

        }
    }

    private void showCartCount() {
        // The badge shows only for a logged-in user whose count is neither empty nor "0".
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0")) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }

    /**
     * The shown flag is saved only on dismissal, so an undismissed guide appears again.
     */
    private void showFilterGuide(View itemView) {
        if (SharedPrefUtils.getBool(this, "user_guide_pref", "shown_filter_guide", false))
            return;
        if (itemView != null) {
            showGuide(itemView, getString(R.string.guide_title_filter), getString(R.string.guide_description_filter), new GuideListener() {
                @Override
                public void onDismiss(View view) {
                    SharedPrefUtils.setBool(ViewBookActivity.this, "user_guide_pref", "shown_filter_guide", true);
                }
            });

        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // Code 100 is the page request's response, read as a dashboard response.
        if (requestCode == 100) {
            DashboardResponse response = (DashboardResponse) data;
            List<BookDescriptionModel> booklist = response.getDashboardDataModels();
            if (response.getPagination() != null)
                totalPages = response.getPagination().getTotalPages();
            if (booklist != null) {
                Log.e("adding items of", "page" + page + " size" + booklist.size());
                // Books are appended every time, since this screen only pages forward and never
                // clears the adapter.
                invalidateUi(mAdapter.addBooks(booklist));
                // a short page means the last page was reached, so stop further loading
                mIsLoading = booklist.size() != 12;
            } else {
                mIsLoading = false;
            }

        } else if (requestCode == 119) {
            BookDescriptionResponse response = (BookDescriptionResponse) data;
            invalidateUi(mAdapter.addBooks(response.getBooklist()));

        }
    }

    /**
     * bookCount is what addBooks returns; 0 shows the no-data view.
     */
    private void invalidateUi(int bookCount) {
        if (bookCount == 0) {
            showView(llNoData);
        } else {
            hideView(llNoData);
        }
    }

    /**
     * Every failed request rolls back page and mIsLoading, whatever its request code.
     */
    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
        mIsLoading = false;
        page--;
    }

    /**
     * Grid of three columns; tapping a book opens its detail screen, and the delete callback does
     * nothing.
     */
    protected void setupPagination() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        viewBook.setLayoutManager(layoutManager);
        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View view, BookDescriptionModel item) {
                showBookDetail(item.getBookId(), ViewBookActivity.this);

            }

            @Override
            public void onDeleteClick(BookDescriptionModel item) {

            }
        });
        viewBook.setAdapter(mAdapter);
        viewBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final int totalCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Fires only when the last item is fully visible and is not position 0. With 24
                // books loaded, a visible position 23 asks for the next page. The flag is set even
                // when page has reached totalPages.
                if (lastVisiblePosition != 0 && !mIsLoading && (totalCount - 1) == lastVisiblePosition) {
                    mIsLoading = true;
                    if (page < totalPages) {
                        page = page + 1;
                        getViewAllBookNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first page is requested only after the scroll listener is attached.
        getViewAllBookNextPage();
    }

}
