/*
 * Drives the purchase screens under Robolectric against the book server; most tests log in first,
 * then start activities and click views through helpers inherited from AppTest. The static helpers
 * chain into one flow: detail opens a book's page and waits for its content, sheet presses buy and
 * then one button of the sheet that opens, card fills the card widget and presses pay, and pay
 * feeds the resulting authentication step back into StripeActivity. Assertions read badges, list
 * counts, intent extras and dialog views, and those that depend on server answers poll with
 * waitFor instead of checking at once.
 */
package com.app.granth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.books.BookCheckOutNewActivity;
import com.app.granth.books.LoginActivity;
import com.app.granth.books.StripeActivity;
import com.app.granth.books.bookDetail.BookDescriptionNewActivity;
import com.app.granth.dashboard.MyFavouriteActivity;
import com.app.granth.dashboard.TransactionHistoryActivity;
import com.app.granth.library.MyPurchasedBookNewActivity;
import com.google.android.material.navigation.NavigationView;
import com.stripe.android.PaymentAuthActivity;
import com.stripe.android.Stripe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cart, payment, transaction history, library and favourites.
 */
public class PurchaseTest extends AppTest {

    /**
     * Opens the description page for aBookId through the book_id extra and returns only once the
     * main content view is visible, so callers read buttons and badges from a page that has
     * finished showing its content.
     */
    static BookDescriptionNewActivity detail(int aBookId) {
        BookDescriptionNewActivity lDetail = start(BookDescriptionNewActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", aBookId));
        waitFor(() -> lDetail.findViewById(R.id.AP_maincontent).getVisibility() == View.VISIBLE);
        return lDetail;
    }

    /**
     * Presses buy and clicks aButton in whatever dialog is now the latest, so buy must open the
     * sheet as a dialog; if it opens none, getLatestDialog gives an older dialog or null and the
     * click fails.
     */
    static void sheet(BookDescriptionNewActivity aDetail, int aButton) {
        click(aDetail, R.id.btn_buy);
        ShadowDialog.getLatestDialog().findViewById(aButton).performClick();
        waitFor(() -> true);
    }

    /**
     * A RecyclerView is counted by its adapter, which includes rows not laid out and requires an
     * adapter to be set; any other view is cast to ViewGroup and counted by children, so aId must
     * name one of these two kinds or the cast throws.
     */
    static int count(Activity aActivity, int aId) {
        View lView = aActivity.findViewById(aId);
        return lView instanceof RecyclerView ? ((RecyclerView) lView).getAdapter().getItemCount() : ((ViewGroup) lView).getChildCount();
    }

    /**
     * Types aFields into the widget's children by position (number, expiry, code as pay passes
     * them), so the first children must be TextViews in that order; with no fields nothing is
     * typed.
     */
    static IntentForResult card(StripeActivity aStripe, String... aFields) {
        ViewGroup lCard = aStripe.findViewById(R.id.cardInputWidget);
        for (int i = 0; i < aFields.length; i++) {
            ((TextView) lCard.getChildAt(i)).setText(aFields[i]);
        }
        // Clearing the queue first means the result is only an activity started by this press, or
        // null when the press starts none, which is how the tests show that a rejected card sends
        // nothing.
        shadowOf(aStripe).clearNextStartedActivities();
        click(aStripe, R.id.tvPay);
        return shadowOf(aStripe).getNextStartedActivityForResult();
    }

    /**
     * Uses the card that gets through to payment, unlike the number ending in 1 that the checkout
     * test sees rejected, and returns the latest dialog that has a close view, whether the payment
     * succeeded or failed.
     */
    static Dialog pay(StripeActivity aStripe) {
        Intent lAuth = card(aStripe, "4242 4242 4242 4242", "12/40", "123").intent;
        // Only create is run, so the result passed on is whatever PaymentAuthActivity set by the
        // end of onCreate; it reaches StripeActivity as the activity result for the authentication
        // intent it started.
        Activity lStand = Robolectric.buildActivity(PaymentAuthActivity.class, lAuth).create().get();
        shadowOf(aStripe).receiveResult(lAuth, shadowOf(lStand).getResultCode(), shadowOf(lStand).getResultIntent());
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_close) != null);
        return ShadowDialog.getLatestDialog();
    }

    // Adding to the cart counts it on the server and in the badges; the cart lists it with its total and pays it.
    @Test
    public void addedBookIsCountedListedAndHandedToPayment() {
        login("kabir@granth.test", "kabir1234");
        // The dashboard is started before adding, and its badge is checked afterwards without
        // restarting it, so the dashboard must update its own count.
        TextView lHome = start(DashboardActivity.class).findViewById(R.id.tvNotificationCount);
        BookDescriptionNewActivity lDetail = detail(1);
        TextView lBadge = lDetail.findViewById(R.id.tvNotificationCount);
        sheet(lDetail, R.id.mtb_addtocart);
        // Polls because the count only changes after the add has gone through the server; the
        // badge must then be visible as well as show 1.
        waitFor(() -> "1".contentEquals(lBadge.getText()));
        assertEquals(View.VISIBLE, lBadge.getVisibility());
        assertEquals("1", lHome.getText().toString());
        click(lDetail, R.id.ivCarts);
        // The cart is started from the intent the cart icon launched, so it gets whatever extras
        // the detail put on it.
        BookCheckOutNewActivity lCart = start(BookCheckOutNewActivity.class, nextStarted(lDetail));
        waitFor(() -> count(lCart, R.id.llCartItems) == 1);
        // The total follows the server's price for book 1 (unit price less its discount percent,
        // times quantity), shown with the rupee sign and one decimal.
        assertEquals("Total: \u20B9 212.5", ((TextView) lCart.findViewById(R.id.tvTotal)).getText().toString());
        click(lCart, R.id.btnPay);
        Intent lPay = nextStarted(lCart);
        assertEquals(StripeActivity.class.getName(), lPay.getComponent().getClassName());
        // The order reaches StripeActivity as JSON in the ORDER_DATA extra; only its totalAmount
        // is checked, as a string matching the shown total.
        assertTrue(lPay.getStringExtra("ORDER_DATA").contains("\"totalAmount\":\"212.5\""));
    }

    // Checkout pays the cart: bad cards send nothing, unpaid fails, a paid one shows history and fills the library.
    @Test
    public void checkoutFailsUnpaidThenPaysIntoHistoryAndLibrary() {
        login("asha@granth.test", "asha1234");
        BookDescriptionNewActivity lDetail = detail(4);
        sheet(lDetail, R.id.mtb_checkout);
        // Checkout starts the cart for a result, so the cart's intent is read from the for-result
        // queue of the detail.
        BookCheckOutNewActivity lCart = start(BookCheckOutNewActivity.class, shadowOf(lDetail).getNextStartedActivityForResult().intent);
        waitFor(() -> count(lCart, R.id.llCartItems) == 1);
        click(lCart, R.id.btnPay);
        Intent lPay = nextStarted(lCart);
        StripeActivity lStripe = start(StripeActivity.class, lPay);
        // The payment screen shows the amount from the same intent without decimals.
        assertEquals("162", ((TextView) lStripe.findViewById(R.id.txtAmount)).getText().toString());
        // getLatestDialog must return a dialog here, so StripeActivity is expected to show one on
        // start; cards are tried only once it has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty widget and a number differing in its last digit both start no authentication
        // step.
        assertNull(card(lStripe));
        assertNull(card(lStripe, "4242 4242 4242 4241", "12/40", "123"));
        // Without succeedNextPayment this attempt fails: the dialog has no transaction id view.
        Dialog lDialog = pay(lStripe);
        assertNull(lDialog.findViewById(R.id.txtTransactionId));
        lDialog.findViewById(R.id.tv_close).performClick();
        // Closing the failure dialog finishes the payment screen.
        assertTrue(lStripe.isFinishing());

        // A fresh payment screen from the same intent pays again, since the failed attempt left
        // the cart unpaid.
        StripeActivity lAgain = start(StripeActivity.class, lPay);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Cancelling the dialog, rather than pressing close, keeps this screen open for the next
        // attempt, which still runs before succeedNextPayment is called.
        pay(lAgain).cancel();
        Stripe.succeedNextPayment();
        lDialog = pay(lAgain);
        // The success dialog shows the order id, which starts with pi_ like the server's payment
        // intent secrets.
        assertTrue(((TextView) lDialog.findViewById(R.id.txtTransactionId)).getText().toString().startsWith("Order Id:pi_"));
        lDialog.findViewById(R.id.tv_close).performClick();
        Intent lHistory = nextStarted(lAgain);
        // IsPayment is passed as the string "true", not a boolean, to tell the history screen that
        // it follows a payment.
        assertEquals("true", lHistory.getStringExtra("IsPayment"));
        TransactionHistoryActivity lTransactions = start(TransactionHistoryActivity.class, lHistory);
        // Three rows, one for each of the three pay calls in this test, the failed and cancelled
        // ones included.
        waitFor(() -> count(lTransactions, R.id.rvTransaction) == 3);
        MyPurchasedBookNewActivity lLibrary = start(MyPurchasedBookNewActivity.class);
        // Only the successful payment moves the cart's book into the library.
        waitFor(() -> count(lLibrary, R.id.rvBooks) == 1);
        BookCheckOutNewActivity lEmpty = start(BookCheckOutNewActivity.class);
        // The successful payment emptied the cart, so a new cart screen shows its no-data view.
        waitFor(() -> lEmpty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    // No transactions show the no-data view instead of the list.
    @Test
    public void noTransactionsShowNoData() {
        login("ravi@granth.test", "ravi1234");
        TransactionHistoryActivity lTransactions = start(TransactionHistoryActivity.class);
        // This account has no transactions, so the no-data view shows and the list is hidden.
        waitFor(() -> lTransactions.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, lTransactions.findViewById(R.id.rvTransaction).getVisibility());
    }

    // The library lists the purchased book, whose detail offers read instead of buy.
    @Test
    public void libraryBookOpensReadable() {
        login();
        MyPurchasedBookNewActivity lLibrary = start(MyPurchasedBookNewActivity.class);
        // The default account's library holds a single book, book 2, which the next checks rely
        // on.
        waitFor(() -> count(lLibrary, R.id.rvBooks) == 1);
        ((RecyclerView) lLibrary.findViewById(R.id.rvBooks)).getChildAt(0).performClick();
        // Clicking the row starts the detail with book_id 2; 0 is only the fallback when the extra
        // is missing and would fail the check.
        assertEquals(2, nextStarted(lLibrary).getIntExtra("book_id", 0));
        // For a purchased book the detail shows read and hides buy.
        BookDescriptionNewActivity lDetail = detail(2);
        assertEquals(View.VISIBLE, lDetail.findViewById(R.id.btn_read).getVisibility());
        assertEquals(View.GONE, lDetail.findViewById(R.id.btn_buy).getVisibility());
    }

    // Removing a favourite removes it on the server, as the reloaded list shows.
    @Test
    public void removedFavouriteLeavesTheList() {
        login();
        MyFavouriteActivity lFavourites = start(MyFavouriteActivity.class);
        // Two favourites at start; deleting the first row drops the count to one once the list has
        // been reloaded.
        waitFor(() -> count(lFavourites, R.id.rvBooks) == 2);
        ((RecyclerView) lFavourites.findViewById(R.id.rvBooks)).getChildAt(0).findViewById(R.id.ivDelete).performClick();
        waitFor(() -> count(lFavourites, R.id.rvBooks) == 1);
    }

    // Signed out, the buy sheet's buttons and the drawer's favourites ask for login instead.
    @Test
    public void buyingAndFavouritesNeedLogin() {
        BookDescriptionNewActivity lDetail = detail(1);
        sheet(lDetail, R.id.mtb_addtocart);
        // Without a login, add to cart starts an activity for result with request code 102, while
        // checkout starts LoginActivity.
        assertEquals(102, shadowOf(lDetail).getNextStartedActivityForResult().requestCode);
        sheet(lDetail, R.id.mtb_checkout);
        assertEquals(LoginActivity.class.getName(), shadowOf(lDetail).getNextStartedActivityForResult().intent.getComponent().getClassName());
        DashboardActivity lDashboard = start(DashboardActivity.class);
        ((NavigationView) lDashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_favouritebook, 0);
        // The drawer's favourites item also starts LoginActivity when nobody is logged in.
        assertEquals(LoginActivity.class.getName(), shadowOf(lDashboard).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
