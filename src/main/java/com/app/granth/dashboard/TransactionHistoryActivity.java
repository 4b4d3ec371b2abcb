/*
 * Shows the user's transaction list under a toolbar with a cart badge. onCreate sets up the
 * toolbar, banner ad, cart broadcast receiver and list, then requests the history. The reply at
 * onSuccess fills the adapter or shows the no-data layout. The IsPayment intent extra changes back
 * handling so that the dashboard is started on leaving. The cart badge is refreshed from
 * getCartCount when the options menu is built and whenever the registered receiver gets a
 * broadcast.
 */
package com.app.granth.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.granth.BaseActivity;
import com.app.granth.DashboardActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.dashboard.adapters.TransactionAdapter;
import com.app.granth.models.response.TransactionHistoryResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;

public class TransactionHistoryActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    @BindView(R.id.rvTransaction)
    RecyclerView rvTransaction;

    @BindView(R.id.nodata)
    LinearLayout llNoData;

    /**
     * Last cart count read by setCartCountFromPref; empty until the first read.
     */
    private String count = "";
    /**
     * Null until onCreateOptionsMenu runs, so badge updates before then only store the count.
     */
    private View mMenuCart;
    private TextView mTvCount;
    private TransactionAdapter mTransactionAdapter;

    /**
     * Any broadcast it receives just re-reads the cart count; what it listens for is set up by
     * registerCartCountChangeReceiver.
     */
    private final BroadcastReceiver mCartItemChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setCartCountFromPref();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setTitle(getString(R.string.title_transcation_history));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_keyboard_backspace_black_24dp);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationOnClickListener(v -> {
            // Only the presence of the extra matters, not its value.
            if (getIntent().getStringExtra("IsPayment") != null) {
                startActivity(DashboardActivity.class);
            } else {
                finish();
            }
        });
        loadBannerAd(R.id.adView);

        registerCartCountChangeReceiver(mCartItemChangedReceiver);

        mTransactionAdapter = new TransactionAdapter(this);
        rvTransaction.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTransaction.setHasFixedSize(true);
        rvTransaction.setAdapter(mTransactionAdapter);
        getTransactionHistory();
    }

    @Override
    public void onBackPressed() {
        // The default back handling still runs afterwards, so this screen closes as well.
        if (getIntent().getStringExtra("IsPayment") != null) {
            startActivity(DashboardActivity.class);
        }
        super.onBackPressed();
    }

    private void getTransactionHistory() {
        // Without network only the error is shown; the list keeps its layout and no request is
        // made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showInternetError();
            return;
        }
        showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getTransactionHistory(this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        // Replies with any other request code only hide the progress dialog.
        switch (requestCode) {
            // transaction list request
            case 116:
                TransactionHistoryResponse transactionHistoryResponse = (TransactionHistoryResponse) data;
                // A null or empty list shows the no-data layout in place of the list.
                if (transactionHistoryResponse.getList() != null && transactionHistoryResponse.getList().size() != 0) {
                    hideView(llNoData);
                    showView(rvTransaction);
                    mTransactionAdapter.addTransactions(transactionHistoryResponse.getList());
                } else {
                    showView(llNoData);
                    hideView(rvTransaction);
                }
                break;
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        hideProgressDialog();
        showToast((String) error.getError());
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        MenuItem menuItem = menu.findItem(R.id.cart);
        // The cart item uses a custom action view, so its clicks are handled here rather than
        // through onOptionsItemSelected.
        mMenuCart = menuItem.getActionView();
        setCartCountFromPref();
        mMenuCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCart();
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void setCartCountFromPref() {
        count = getCartCount();
        if (mMenuCart != null) {
            mTvCount = mMenuCart.findViewById(R.id.tvNotificationCount);
            mTvCount.setText(count);
            showCartCount();
        }
    }

    private void showCartCount() {
        // The badge shows only for a logged-in user with a count that is neither empty nor "0";
        // for example "3" shows it and "0" hides it.
        if (GranthApp.isLogin() && (!count.isEmpty() && !count.equals("0"))) {
            showView(mTvCount);
        } else {
            hideView(mTvCount);
        }
    }
}
