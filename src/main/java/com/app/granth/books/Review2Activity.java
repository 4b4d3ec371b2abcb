/*
 * Loads the book detail for the "bookdetail" book and lists every review it carries. The adapter
 * is never given a cap through setModelSize, so all reviews are shown. When the answer has no
 * reviews, only the no-reviews message appears.
 */
package com.app.granth.books;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.models.request.BookDetailRequest;
import com.app.granth.models.response.BookDescriptionResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;

/**
 * All reviews of the book of the "bookdetail" extra.
 */
public class Review2Activity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private BookReviewAdapter mAdapter;
    private View mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);
        // The extra is required: it is used without a null check for both the title and the book
        // id.
        BookDescriptionModel lBook = (BookDescriptionModel) getIntent().getSerializableExtra("bookdetail");
        setToolBar(lBook.getName());
        mLlNoData = findViewById(R.id.ll_no_data);
        ((TextView) findViewById(R.id.tv_msg)).setText(R.string.lbl_no_reviews);
        RecyclerView lRvReviews = findViewById(R.id.rvReviews);
        lRvReviews.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BookReviewAdapter(this);
        lRvReviews.setAdapter(mAdapter);
        loadReviews(lBook.getBookId());
    }

    private void loadReviews(int aBookId) {
        // When offline, only the error is shown: no progress dialog, the list stays empty, and the
        // no-reviews message is not toggled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        BookDetailRequest lRequest = new BookDetailRequest();
        lRequest.setBookId(aBookId);
        // The user id is added only for a signed-in user; a guest's request carries just the book
        // id.
        if (GranthApp.isLogin()) {
            lRequest.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getBookDetail(lRequest, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // 98 is the book detail request; of its answer, only the getBookratingdata review list is
        // read here.
        if (requestCode == 98 && data != null) {
            BookDescriptionResponse lResponse = (BookDescriptionResponse) data;
            boolean lNoReviews = lResponse.getBookratingdata() == null || lResponse.getBookratingdata().isEmpty();
            // On a null or empty list the adapter is left as it was, which on the first load means
            // no rows.
            if (!lNoReviews) {
                mAdapter.setReviews(lResponse.getBookratingdata());
            }
            visibility(mLlNoData, lNoReviews);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
    }
}
