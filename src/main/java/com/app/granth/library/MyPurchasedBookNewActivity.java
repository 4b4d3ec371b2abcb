/*
 * Loads the purchased books once in onCreate through getPurchasedBooks and appends them to a
 * three-column ViewBookAdapter grid. The no-data view shows when none come back or the call fails.
 * Taps open the detail screen through showBookDetail. setDeleteEnabled is never called here, and
 * the delete callback does nothing.
 */
package com.app.granth.library;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.response.BookListResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.viewBook.ViewBookAdapter;

/**
 * The user's library: the purchased books in a grid, each opening its detail screen.
 */
public class MyPurchasedBookNewActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private ViewBookAdapter mAdapter;
    private View mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_grid);
        setToolBar(getString(R.string.title_my_library));
        mLlNoData = findViewById(R.id.ll_no_data);
        RecyclerView lRvBooks = findViewById(R.id.rvBooks);
        lRvBooks.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ViewBookAdapter(this);
        mAdapter.setListener(new ViewBookAdapter.ClickListener() {
            @Override
            public void onClick(View view, BookDescriptionModel item) {
                showBookDetail(item.getBookId(), MyPurchasedBookNewActivity.this);
            }

            // The interface requires this method; this screen ignores delete taps.
            @Override
            public void onDeleteClick(BookDescriptionModel item) {
            }
        });
        lRvBooks.setAdapter(mAdapter);
        loadPurchasedBooks();
    }

    private void loadPurchasedBooks() {
        // Without a network nothing is requested, so the grid and the no-data view stay as the
        // layout set them.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getPurchasedBooks(this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // Unlike the wishlist, the grid is not cleared first, since this screen loads its list
        // only once.
        if (requestCode == 111) {
            visibility(mLlNoData, mAdapter.addBooks(((BookListResponse) data).getData()) == 0);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
        // Any failed request shows the no-data view, whatever its code.
        showView(mLlNoData);
    }
}
