/*
 * Shows the signed-in user's cart from the server, adds the book from the "bookdetail" extra when
 * the server list lacks it, and starts payment. onCreate wires the views and asks for the cart.
 * onSuccess for request 109 copies the returned list, merges in the extra book and hands the
 * result to showCart. showCart rebuilds the rows and sets mTotal, which pay later reads to build
 * the order. Until a cart has loaded, mTotal is still 0.
 */
package com.app.granth.books;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.granth.BaseActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.models.request.OrderDetails;
import com.app.granth.models.response.Cart;
import com.app.granth.models.response.CartListResponce;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.Common;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart: one row per book with its price after discount, the total, and the pay button that
 * hands the order to StripeActivity. The "bookdetail" extra is the book being bought right now.
 */
public class BookCheckOutNewActivity extends BaseActivity implements RestApiCallback<Object, ApiError<Object>> {

    private LinearLayout mLlCartItems;
    private View mLlNoData;
    private View mLlCheckout;
    private TextView mTvTotal;
    /**
     * Sum of the unrounded discounted prices of the rows last shown; pay rounds it once when it
     * builds the order.
     */
    private double mTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_checkout);
        setToolBar(getString(R.string.title_cart));
        mLlCartItems = findViewById(R.id.llCartItems);
        mLlNoData = findViewById(R.id.ll_no_data);
        ((TextView) findViewById(R.id.tv_msg)).setText(R.string.lbl_cart_empty);
        mLlCheckout = findViewById(R.id.llCheckout);
        mTvTotal = findViewById(R.id.tvTotal);
        findViewById(R.id.btnPay).setOnClickListener(v -> pay());
        // checks the connection and shows the progress dialog itself
        getCartList(this);
    }

    /**
     * Clears the old rows and resets the total first, so a second call after a reload replaces the
     * rows rather than appending to them.
     */
    private void showCart(List<Cart> aCarts) {
        mLlCartItems.removeAllViews();
        mTotal = 0;
        for (Cart lCart : aCarts) {
            double lPrice = Common.getDiscountPrice(lCart.getUnitPrice(), lCart.getDiscount());
            // Prices are summed before rounding and the total is rounded once at the end, so the
            // total can differ by a rounding step from adding up the rounded row prices shown.
            mTotal += lPrice;
            View lRow = getLayoutInflater().inflate(R.layout.item_cart_book, mLlCartItems, false);
            ((TextView) lRow.findViewById(R.id.tvBookName)).setText(lCart.getName());
            ((TextView) lRow.findViewById(R.id.tvAuthorName)).setText(lCart.getAuthorName());
            ((TextView) lRow.findViewById(R.id.tvPrice)).setText(Common.toRuppeeFormat(Common.getRoundPrice(lPrice)));
            mLlCartItems.addView(lRow);
        }
        mTvTotal.setText(getString(R.string.lbl_total, Common.toRuppeeFormat(Common.getRoundPrice(mTotal))));
        // An empty list shows the empty-cart message and hides the total and pay panel; a
        // non-empty list does the reverse.
        visibility(mLlNoData, aCarts.isEmpty());
        visibility(mLlCheckout, !aCarts.isEmpty());
    }

    private void pay() {
        OrderDetails lOrderDetails = new OrderDetails();
        // Needs a signed-in user: loginUser() is used here without a null check.
        lOrderDetails.setUserId(String.valueOf(GranthApp.loginUser().getId()));
        lOrderDetails.setTotalAmount(Common.getRoundPrice(mTotal));
        Intent lIntent = new Intent(this, StripeActivity.class);
        // The order is passed to StripeActivity as Gson JSON text under "ORDER_DATA", not as a
        // Serializable extra.
        lIntent.putExtra("ORDER_DATA", new Gson().toJson(lOrderDetails));
        startActivity(lIntent);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        hideProgressDialog();
        if (requestCode == 109 && data != null) {
            // Copied into a new list, so appending the extra book leaves the response's own list
            // untouched.
            List<Cart> lCarts = new ArrayList<>(((CartListResponce) data).getCartList());
            // the add-to-cart call for the book being bought may not have reached the server yet
            Cart lBuying = (Cart) getIntent().getSerializableExtra("bookdetail");
            if (lBuying != null) {
                boolean lInCart = false;
                // The loop runs over every entry, and once a match sets lInCart it stays true.
                // Example: with books 3 and 7 in the cart, an extra for book 7 still gives two
                // rows, while an extra for book 5 is appended and gives three.
                for (Cart lCart : lCarts) {
                    lInCart = lInCart || lCart.getBookId() == lBuying.getBookId();
                }
                if (!lInCart) {
                    lCarts.add(lBuying);
                }
            }
            showCart(lCarts);
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        // On failure the empty-cart message is shown, but rows and the checkout panel from an
        // earlier load are left as they were.
        hideProgressDialog();
        showToast((String) error.getError());
        showView(mLlNoData);
    }
}
