/*
 * Searches books by text or voice and shows the results in a paged list. A search from the
 * keyboard's search key, the KEY intent extra or the first speech result goes through
 * performSearch, which restarts at page 1 and calls getBookList. Scrolling to the last item asks
 * getBookList for the next page until totalPages is reached. Replies come back to onSuccess or
 * onApiError. These update page, totalPages and the loading flag, which keeps the scroll listener
 * from starting a second request while one is pending.
 */
package com.app.granth.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.adapters.SearchBookAdapterNew;
import com.app.granth.models.response.BookDetailModel;
import com.app.granth.models.response.SearchBookListResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.edtSearch)
    EditText edtSearch;

    @BindView(R.id.iv_clear)
    ImageView ivClear;

    @BindView(R.id.pb_loader)
    ProgressBar mProgressBar;

    @BindView(R.id.aSearch_rvSearch)
    RecyclerView mrvSearch;

    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.toolbarView)
    RelativeLayout toolbarView;

    @BindView(R.id.iv_speaker)
    ImageView ivSpeaker;

    /**
     * True while a page request is pending or after a short page, so the scroll listener starts no
     * further request; cleared by a full or null page, an error or a failed network check.
     */
    private boolean loading = false;
    private SearchBookAdapterNew mAdapter;
    /**
     * Number of the last page requested; 0 before any search, set back to 1 by performSearch.
     */
    private int page = 0;
    /**
     * Updated from each reply's pagination data; the scroll listener stops asking for more once
     * page reaches it.
     */
    private int totalPages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        ButterKnife.bind(this);
        loadBannerAd(R.id.adView);
        setupPagination();

        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch(edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // If the KEY extra is absent the field is set to null, which leaves it empty, so
        // performSearch shows the enter-search-text toast.
        if(getIntent()!=null){
            String search = getIntent().getStringExtra("KEY");
            edtSearch.setText(search);
            performSearch(edtSearch.getText().toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // speech input result
            case 300: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first recognition result, the most likely one, is used.
                    edtSearch.setText(result.get(0));
                    performSearch(edtSearch.getText().toString());
                }
                break;
            }
        }
    }

    private void performSearch(String text) {
        if(!text.isEmpty()){
            page = 1;
            // Resetting totalPages to 1 keeps the scroll listener from paging until the first
            // reply supplies the real count.
            totalPages = 1;
            getBookList(text.trim().toLowerCase());
        }else{
            showToast(getApplicationContext().getString(R.string.lbl_enter_search_text));
        }
    }

    private void getBookList(String query) {
        if (!NetworkUtils.isNetworkAvailable (this)) {
            showInternetError ();
            // The page was not loaded, so the next scroll asks for it again.
            loading = false;
            page--;
            return;
        }
        // Set before the request, so a scroll during the wait cannot start a second one.
        loading = true;
        showProgressDialog ();
        // The page number is sent as a string; the reply comes back to this activity's onSuccess
        // or onApiError.
        GranthApp.getAppInstance ().getRestApis ().doSearchBook (query, String.valueOf (page), this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog ();
        // A reply of any other type only hides the progress dialog and leaves loading unchanged.
        if( data instanceof SearchBookListResponse ){
            SearchBookListResponse searchResponse = (SearchBookListResponse) data;
            List<BookDetailModel> booklist = searchResponse.getBooklist ();

            if( searchResponse.getPagination()!=null )
                totalPages = searchResponse.getPagination().getTotalPages();
            // Page 1 replaces the old results; later pages are appended.
            if( page==1 )
                mAdapter.clearData ();

            if( booklist!=null ){
                Log.e("adding items of","page" + page + " size" + booklist.size());
                // addData also receives the lower-cased search text; the number it returns decides
                // whether the list or the no-data layout shows.
                invalidateView(mAdapter.addData( booklist, edtSearch.getText().toString().toLowerCase()));
                // A full page of 12 clears loading, so the next scroll to the end fetches more; a
                // shorter page, such as 7 items, leaves loading true and ends paging for this
                // query.
                loading = booklist.size() != 12;
            }else {
                loading = false;
            }
        }
    }

    private void invalidateView(int counter){
        if( counter==0 ){
            showView (llNoData);
            hideView (mrvSearch);
        }else{
            hideView (llNoData);
            showView (mrvSearch);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog ();
        showToast( (String)error.getError() );
        // Steps back one page, so the next scroll to the end retries the page that failed.
        mProgressBar.setVisibility(View.GONE);
        loading = false;
        page--;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        finish();
    }

    protected void setupPagination() {
        loading = false;
        mrvSearch.setHasFixedSize(true);
        mrvSearch.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mrvSearch.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SearchBookAdapterNew(this);
        mAdapter.setOnClickListener(model-> showBookDetail(model.getBookId(),this));
        mrvSearch.setAdapter(mAdapter);

        ivClear.setOnClickListener(view -> edtSearch.getText().clear());
        ivSpeaker.setOnClickListener(view -> promptSpeechInput());

        mrvSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Fires when scrolling settles or starts with the last item fully visible and no
                // request pending; position 0 never triggers. Example: with 12 items, last visible
                // position 11 and page 1 of 3, this sends a request for page 2.
                if (lastVisibleItem != 0 && !loading && totalItemCount - 1 == lastVisibleItem ) {
                    // loading is set even when no page is left, so once page equals totalPages the
                    // listener stays quiet until a later reply or error clears it.
                    loading = true;
                    if (page < totalPages){
                        page += 1;
                        // The same trimmed, lower-cased form as page 1.
                        getBookList(edtSearch.getText().toString().trim().toLowerCase());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
