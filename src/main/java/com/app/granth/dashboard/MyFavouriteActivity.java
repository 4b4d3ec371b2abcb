/*
 * Loads the wishlist through getWishlistList into a three-column ViewBookAdapter grid with delete
 * buttons turned on. A delete tap goes through updateBookmark. Its answer, request code 96,
 * triggers a full reload rather than a local removal, so the grid follows the list the server
 * returns. The no-data view shows when the wishlist comes back empty or fails to load.
 */
package com.app.granth.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.R;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.response.BookListResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.viewBook.ViewBookAdapter;

/**
 * The user's wishlist in a grid; each book can be opened or removed from the list.
 */
public class MyFavouriteActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private ViewBookAdapter mAdapter;
    private View mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_grid);
        setToolBar(getString(R.string.title_my_favourites));
        mLlNoData = findViewById(R.id.ll_no_data);
        RecyclerView lRvBooks = findViewById(R.id.rvBooks);
        lRvBooks.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ViewBookAdapter(this);
        // Only this screen turns delete on; MyPurchasedBookNewActivity uses the same adapter and
        // leaves it off.
        mAdapter.setDeleteEnabled(true);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View view, BookDescriptionModel item) {
                showBookDetail(item.getBookId(), MyFavouriteActivity.this);
            }

            @Override
            public void onDeleteClick(BookDescriptionModel item) {
                // the wishlist's books are favourites, so this removes the book
                updateBookmark(item, MyFavouriteActivity.this);
            }
        });
        lRvBooks.setAdapter(mAdapter);
        loadFavourites();
    }

    private void loadFavourites() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        // Shown again on the reload after a removal; the case for code 110 hides it once the list
        // arrives.
        showProgressDialog();
        getWishlistList(this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            // the wishlist
            case 110:
                hideProgressDialog();
                // Cleared first, because each reload after a removal returns the whole list and
                // would otherwise be appended after the old rows.
                mAdapter.clear();
                // The no-data view is shown when addBooks returns 0 and hidden for any other
                // count.
                visibility(mLlNoData, mAdapter.addBooks(((BookListResponse) data).getData()) == 0);
                break;
            // a book was removed
            case 96:
                // Without a network this reload stops at the internet error, and the removed book
                // stays in the grid.
                loadFavourites();
                break;
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
        // Only a failed wishlist load shows the no-data view; a failed removal keeps the current
        // grid.
        if (requestCode == 110) {
            showView(mLlNoData);
        }
    }
}
