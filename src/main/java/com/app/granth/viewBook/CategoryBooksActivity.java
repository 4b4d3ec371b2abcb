/*
 * Shows books of one parent category in a three-column grid, filtered by a sub-category spinner.
 * Startup reads the parent id from the "data" extra and asks for the sub-category list. That
 * response fills the spinner with an "ALL" row first, and each new selection resets page to 1 and
 * requests that page of books. Scrolling to the last fully visible item then requests the next
 * page while page is below totalPages and no request is in flight. The page, totalPages and
 * loading fields are shared by the scroll listener, the request method and both API callbacks, and
 * failures roll them back. A broadcast receiver keeps the toolbar cart badge current.
 */
package com.app.granth.viewBook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.dashboard.model.CategoryModel;
import com.app.granth.models.response.BookDescriptionResponse;
import com.app.granth.models.response.SubCategoryListResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Constants;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Both API requests report here, and onSuccess and onApiError tell them apart by request code: 126
 * for the sub-category list and 119 for a page of books, as the casts in onSuccess show.
 */
public class CategoryBooksActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.view_book)
    RecyclerView viewBook;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.spSubCategory)
    Spinner spSubCategory;
    @BindView(R.id.llSubcategory)
    LinearLayout llSubcategory;
    /**
     * Current book page: the first spinner selection sets it to 1 before any book request, each
     * scroll-triggered load adds one first, and a failed book request subtracts it back.
     */
    private int page = 0;
    /**
     * Starts at 1, so the scroll listener asks for no page after page 1 until a response reports
     * pagination.
     */
    private int totalPages = 1;
    private View mMenuCart;
    /**
     * Cart count text from getCartCount; an empty value or "0" hides the badge.
     */
    private String count = "";
    private ViewBookAdapter mAdapter;
    private TextView mTvCount;
    /**
     * Refreshes the badge on the cart-count broadcast; intents with a null action are dropped
     * before the equals call.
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
     * Blocks the scroll listener while a book request is in flight. After a page arrives it stays
     * true unless that page held exactly 12 books, so a page of 7 ends paging while a page of 12
     * lets the next scroll load more.
     */
    private boolean loading = false;
    /**
     * Spinner row whose category and sub-category ids go into every book request; it stays null
     * until the spinner reports a selection.
     */
    private CategoryModel selectedCategory;
    /**
     * The selected spinner row, so reselecting the same row does not reload.
     */
    private int parentCategoryId = -1, selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorybook);
        ButterKnife.bind(this);
        registerCartCountChangeReceiver(mCartItemChangedReceiver);
        setToolBar("");
        // -1 is the default when the "data" extra is absent, and that case finishes the activity.
        parentCategoryId = getIntent().getIntExtra("data", -1);
        if (parentCategoryId == -1) {
            finish();
        }
        loadBannerAd(R.id.adView);
        // Pagination is set up before the sub-category request, so mAdapter exists by the time
        // book responses arrive.
        setupPagination();
        getSubCategroyList(String.valueOf(parentCategoryId));
    }

    /**
     * With no network the request is skipped, so the spinner stays empty and no books load on this
     * screen.
     */
    private void getSubCategroyList(String catID) {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            return;
        }
        GranthApp.getAppInstance().getRestApis().getSubCategoryList(catID, this);
    }

    /**
     * Requests the page held in page for selectedCategory. The ALL row's sub-category -1 is sent
     * as an empty string: for parent id 5, page 2 of ALL goes out as ("5", "", "2"), while a real
     * sub-category sends its own id.
     */
    private void getViewAllBookNextPage() {
        if (!NetworkUtils.isNetworkAvailable(GranthApp.getAppInstance())) {
            showInternetError();
            // The page was not loaded, so the next scroll asks for it again.
            loading = false;
            // Undoes the increment made by the scroll listener before this call.
            page--;
            return;
        }
        showProgressDialog();
        loading = true;
        Log.e("page", page + " loading");
        GranthApp.getAppInstance().getRestApis().getCategoryWiseData(String.valueOf(selectedCategory.getCategoryId()), selectedCategory.getSubcategoryId() == -1 ? "" : String.valueOf(selectedCategory.getSubcategoryId()), String.valueOf(page), this);
    }

    /**
     * Inflates the cart menu and wires its action view to the cart screen. The filter guide lookup
     * is posted to the main thread queue so it runs after this method returns, and a missing
     * action_filter view just skips the guide.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        MenuItem menuItem = menu.findItem(R.id.cart);
        menuItem.setVisible(true);
        mMenuCart = menuItem.getActionView();
        setCartCountFromPref();
        mMenuCart.setOnClickListener(v -> onClickCart());
        new Handler().post(() -> {
            View itemView = findViewById(R.id.action_filter);
            showFilterGuide(itemView);
        });
        return true;
    }

    /**
     * Rereads the count each time. Before the menu exists mMenuCart is null, so an early broadcast
     * only updates count, and the badge text is set when the menu is created.
     */
    private void setCartCountFromPref() {
        count = getCartCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();

        }
    }

    /**
     * The badge shows only for a logged-in user whose count is neither empty nor "0".
     */
    private void showCartCount() {
        if (GranthApp.isLogin() && !count.isEmpty() && !count.equals("0")) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }

    /**
     * The flag is saved only when the guide is dismissed, so a guide left undismissed shows again
     * the next time the menu is created.
     */
    private void showFilterGuide(View itemView) {
        if (SharedPrefUtils.getBool(this, "user_guide_pref", "shown_filter_guide", false))
            return;
        if (itemView != null) {
            showGuide(itemView, getString(R.string.guide_title_filter), getString(R.string.guide_description_filter), v -> {
                SharedPrefUtils.setBool(this, "user_guide_pref", "shown_filter_guide", true);
            });
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        if (requestCode == 119) {
            BookDescriptionResponse response = (BookDescriptionResponse) data;
            List<BookDescriptionModel> booklist = response.getBooklist();
            // A response without pagination keeps the previous totalPages.
            if (response.getPagination() != null)
                totalPages = response.getPagination().getTotalPages();
            if (booklist != null) {
                Log.e("adding items of", "page" + page + " size" + booklist.size());
                // Page 1 means a new spinner selection, so the old sub-category's books are
                // cleared instead of appended.
                if (page == 1)
                    mAdapter.clear();
                invalidateUi(mAdapter.addBooks(booklist));
                // a short page means the last page was reached, so stop further loading
                loading = booklist.size() != 12;
            } else {
                // A null book list clears the flag so a later scroll can try again; page is not
                // rolled back here.
                loading = false;
            }
        } else if (requestCode == 126) {
            SubCategoryListResponse categoryResponse = (SubCategoryListResponse) data;
            // A missing or empty list takes the else branch, where no book request is made.
            if (categoryResponse.getData() != null && !categoryResponse.getData().isEmpty()) {
                List<CategoryModel> subCategories = new ArrayList<>();
                // The ALL row carries the parent id with sub-category -1, so position 0 requests
                // the whole parent category.
                subCategories.add(new CategoryModel(parentCategoryId, "ALL", -1));
                subCategories.addAll(categoryResponse.getData());
                SubCategoryAdpater subCategoryAdpater = new SubCategoryAdpater(this, subCategories);
                spSubCategory.setAdapter(subCategoryAdpater);
                // The spinner reports its initial selection, position 0, after the adapter is set;
                // since selectedPosition starts at -1, that first callback loads page 1.
                spSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (selectedPosition != position) {
                            selectedPosition = position;
                            // Restarting at page 1 makes onSuccess clear the old list when that
                            // page arrives.
                            page = 1;
                            selectedCategory = subCategoryAdpater.getItem(position);
                            getViewAllBookNextPage();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else {
                // With no sub-categories the no-data view shows and the spinner hides. The toolbar
                // then gets the "title" extra in place of the empty title set in onCreate.
                invalidateUi(0);
                String title = getIntent().getStringExtra("title");
                setToolBar(title == null ? "" : title);
                hideView(spSubCategory);
            }
        }
    }

    /**
     * bookCount is the value returned by addBooks; 0 shows the no-data view, anything else hides it.
     */
    private void invalidateUi(int bookCount) {
        if (bookCount == 0) {
            showView(llNoData);
        } else {
            hideView(llNoData);
        }
    }

    /**
     * The error payload is cast to String for the toast. Only a failed book request rolls back
     * page and loading, so a failed sub-category request leaves the spinner empty.
     */
    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
        if (requestCode == 119) {
            loading = false;
            page--;
        }
    }

    /**
     * Builds a three-column grid with the book adapter; tapping a book opens its detail screen,
     * and the delete callback does nothing here.
     */
    protected void setupPagination() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        viewBook.setLayoutManager(layoutManager);
        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View view, BookDescriptionModel item) {
                showBookDetail(item.getBookId(), CategoryBooksActivity.this);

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
                // Each scroll-state change checks whether the last item has become fully visible.
                final int totalCount = recyclerView.getLayoutManager().getItemCount();
                int lastVisiblePosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                // Loads more only when the last fully visible position is the last item and is not
                // position 0. For 12 books, positions run 0 to 11, so a visible 11 triggers the
                // next page. loading is set even when no page remains, which stops further checks.
                if (lastVisiblePosition != 0 && !loading && (totalCount - 1) == lastVisiblePosition) {
                    loading = true;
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

    }

    /**
     * Spinner adapter over the sub-category rows; getItemId returns the sub-category id, so the
     * ALL row has id -1.
     */
    public class SubCategoryAdpater extends BaseAdapter {
        Context context;
        List<CategoryModel> subCategories;
        LayoutInflater inflter;

        public SubCategoryAdpater(Context applicationContext, List<CategoryModel> subCategories) {
            this.context = applicationContext;
            this.subCategories = subCategories;
            inflter = LayoutInflater.from(applicationContext);
        }

        @Override
        public int getCount() {
            return subCategories.size();
        }

        @Override
        public CategoryModel getItem(int i) {
            return subCategories.get(i);
        }

        @Override
        public long getItemId(int i) {
            return subCategories.get(i).getSubcategoryId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call; the passed-in view is not reused.
            view = inflter.inflate(R.layout.item_sub_category, null);
            TextView txt_sub_cat_name = view.findViewById(R.id.txt_sub_cat_name);
            txt_sub_cat_name.setText(subCategories.get(i).getName());

            return view;
        }
    }
}
