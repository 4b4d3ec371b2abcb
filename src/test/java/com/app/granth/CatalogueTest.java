/*
 * Exercises the catalogue screens against the stub server's seeded data. Each test starts an
 * activity and waits until its server content is shown. It then checks counts and texts, or acts
 * and checks the intent the app launched next. Those intents are taken with nextStarted and
 * started explicitly to continue a flow. Login state, recent books and the stored cart count live
 * outside any one activity, so an earlier step in a test changes what later screens show.
 */
package com.app.granth;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.author.AuthorProfileActivity;
import com.app.granth.books.Review2Activity;
import com.app.granth.books.bookDetail.BookDescriptionNewActivity;
import com.app.granth.books.bookDetail.RequestCallBackDialog;
import com.app.granth.dashboard.SearchActivity;
import com.app.granth.dashboard.model.CategoryModel;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.utils.showcaseview.GuideView;
import com.app.granth.viewBook.CategoryBooksActivity;
import com.app.granth.viewBook.ViewBookActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import bookserver.BookServer;

/**
 * Home, search, view all, category books, book detail, reviews, request a callback.
 */
public class CatalogueTest extends AppTest {

    /**
     * Three section rows mean the dashboard's server answer has been rendered, so tests can then
     * index sections 0 to 2 directly.
     */
    static DashboardActivity dashboard() {
        DashboardActivity lActivity = start(DashboardActivity.class);
        waitFor(() -> ((ViewGroup) lActivity.findViewById(R.id.llSections)).getChildCount() == 3);
        return lActivity;
    }

    /**
     * The main content becomes visible only once the book has loaded, so callers can read its
     * fields at once.
     */
    static BookDescriptionNewActivity detail(int aBookId) {
        BookDescriptionNewActivity lActivity = start(BookDescriptionNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", aBookId));
        waitFor(() -> lActivity.findViewById(R.id.AP_maincontent).getVisibility() == VISIBLE);
        return lActivity;
    }

    static String text(Object aView) {
        return ((TextView) aView).getText().toString();
    }

    /**
     * This counts adapter items, not laid-out children, so rows that are scrolled off screen still
     * count.
     */
    static int count(View aRecyclerView) {
        return ((RecyclerView) aRecyclerView).getAdapter().getItemCount();
    }

    static void scrollToEnd(View aRecyclerView) {
        RecyclerView lView = (RecyclerView) aRecyclerView;
        // Jumping to the top first makes the smooth scroll move even when the last row is already
        // in view. That movement is what fires the scroll listener that loads the next page.
        lView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        lView.smoothScrollToPosition(count(lView) - 1);
        // Advancing the looper clock by three seconds lets the animated scroll reach the last
        // item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static View guide(DashboardActivity aActivity) {
        ViewGroup lDecor = (ViewGroup) aActivity.getWindow().getDecorView();
        // The guide overlay is added as the decor view's last child, so null means it is not
        // shown.
        View lLast = lDecor.getChildAt(lDecor.getChildCount() - 1);
        return lLast instanceof GuideView ? lLast : null;
    }

    @Test // the dashboard shows the server's sections and categories, recent books latest first, the guide until dismissed, the stored cart count
    public void homeShowsSectionsCategoriesRecentBooksGuideOnceAndCartCount() {
        login();
        // A stored cart count of "2" must appear in the badge without any server request.
        SharedPrefUtils.setString(RuntimeEnvironment.getApplication(), "cart_data", "key_cart_count", "2");
        // Opening book 1 and then book 7 makes book 7 the most recent. The recent row therefore
        // shows book 7's title first and book 1's title second.
        detail(1);
        detail(7);
        DashboardActivity lHome = dashboard();
        ViewGroup lSections = lHome.findViewById(R.id.llSections);
        assertEquals("Free Books", text(lSections.getChildAt(2).findViewById(R.id.tvTitle)));
        assertEquals(10, count(lSections.getChildAt(0).findViewById(R.id.rvBooks)));
        assertEquals(5, ((ViewGroup) lHome.findViewById(R.id.cgCategories)).getChildCount());
        RecyclerView lRecent = lHome.findViewById(R.id.recent).findViewById(R.id.rvBooks);
        assertEquals("The Orbit of Glass", text(lRecent.getChildAt(0).findViewById(R.id.tvName)));
        assertEquals("The Silent Harbour", text(lRecent.getChildAt(1).findViewById(R.id.tvName)));
        assertEquals(VISIBLE, lHome.findViewById(R.id.tvNotificationCount).getVisibility());
        assertEquals("2", text(lHome.findViewById(R.id.tvNotificationCount)));
        waitFor(() -> guide(lHome) != null);
        // An ACTION_UP at (1,1) on the overlay dismisses the guide.
        guide(lHome).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(guide(lHome));
        DashboardActivity lAgain = dashboard();
        // Idling first gives a second guide time to be posted, so its absence shows that the
        // dismissal was remembered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guide(lAgain));
    }

    @Test // search from the dashboard's field and by voice; an empty query toasts, results page by 12, clear, result -> detail
    public void searchFromFieldAndVoicePagesResultsAndOpensDetail() {
        DashboardActivity lHome = start(DashboardActivity.class);
        ArrayList<String> lSpoken = new ArrayList<>(List.of("Glass"));
        Intent lVoice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, lSpoken);
        click(lHome, R.id.ivSpeech);
        // -1 is Activity.RESULT_OK. The recognizer's spoken word becomes the query passed to
        // search under "KEY".
        shadowOf(lHome).receiveResult(shadowOf(lHome).getNextStartedActivityForResult().intent, -1, lVoice);
        assertEquals("Glass", nextStarted(lHome).getStringExtra("KEY"));
        click(lHome, R.id.edtSearch);
        SearchActivity lSearch = start(SearchActivity.class, nextStarted(lHome));
        // The search screen, opened without a query, toasts this prompt.
        assertEquals(lSearch.getString(R.string.lbl_enter_search_text), ShadowToast.getTextOfLatestToast());
        EditText lQuery = lSearch.findViewById(R.id.edtSearch);
        RecyclerView lResults = lSearch.findViewById(R.id.aSearch_rvSearch);
        lQuery.setText("The ");
        lQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results come in pages of 12. The query gives 12, a scroll to the end adds a short page
        // of 3 for 15, and a further scroll adds nothing.
        waitFor(() -> count(lResults) == 12);
        scrollToEnd(lResults);
        waitFor(() -> count(lResults) == 15);
        scrollToEnd(lResults);
        assertEquals(15, count(lResults));
        click(lSearch, R.id.iv_clear);
        assertEquals("", lQuery.getText().toString());
        click(lSearch, R.id.iv_speaker);
        // The same spoken word on the search screen narrows the results to one, which opens book
        // 7.
        shadowOf(lSearch).receiveResult(shadowOf(lSearch).getNextStartedActivityForResult().intent, -1, lVoice);
        waitFor(() -> count(lResults) == 1);
        lResults.getChildAt(0).performClick();
        assertEquals(7, nextStarted(lSearch).getIntExtra("book_id", 0));
    }

    @Test // view all opens a paged grid of the section; scrolling to the end loads the next page until a short one;
    // a page not loaded, offline or on a server error, loads on the next scroll
    public void viewAllPagesOnScrollUntilAShortPage() throws Exception {
        DashboardActivity lHome = dashboard();
        ((ViewGroup) lHome.findViewById(R.id.llSections)).getChildAt(0).findViewById(R.id.tvViewAll).performClick();
        ViewBookActivity lAll = start(ViewBookActivity.class, nextStarted(lHome));
        RecyclerView lGrid = lAll.findViewById(R.id.view_book);
        waitFor(() -> count(lGrid) == 12);
        ConnectivityManager lManager = lAll.getSystemService(ConnectivityManager.class);
        NetworkInfo lOnline = lManager.getActiveNetworkInfo();
        // A null active network makes the app treat itself as offline, so this scroll loads
        // nothing. After the network is restored, the next scroll loads page two, for 24 items.
        shadowOf(lManager).setActiveNetworkInfo(null);
        scrollToEnd(lGrid);
        shadowOf(lManager).setActiveNetworkInfo(lOnline);
        scrollToEnd(lGrid);
        waitFor(() -> count(lGrid) == 24);
        // With the server down, the request times out with a toast and the count stays at 24.
        sServer.stop();
        scrollToEnd(lGrid);
        waitFor(() -> lAll.getString(R.string.error_network_server_timeout).equals(ShadowToast.getTextOfLatestToast()));
        // The server restarts on the same port and is stored back in sServer so stopServer closes
        // it. The failed page loads on the next scroll as a short page of 6, making 12 + 12 + 6 =
        // 30, after which scrolling adds nothing.
        sServer = BookServer.start(8765);
        scrollToEnd(lGrid);
        waitFor(() -> count(lGrid) == 30);
        scrollToEnd(lGrid);
        assertEquals(30, count(lGrid));
    }

    @Test // a category opens with 'ALL' and its subcategories; picking one reloads; none -> the empty view
    public void categoryBooksFilterBySubcategoryOrShowEmpty() {
        DashboardActivity lHome = dashboard();
        ViewGroup lChips = lHome.findViewById(R.id.cgCategories);
        // The first chip opens a category with 10 books and a spinner of 4 entries: ALL followed
        // by three subcategories.
        lChips.getChildAt(0).performClick();
        CategoryBooksActivity lFiction = start(CategoryBooksActivity.class, nextStarted(lHome));
        Spinner lSpinner = lFiction.findViewById(R.id.spSubCategory);
        RecyclerView lGrid = lFiction.findViewById(R.id.view_book);
        waitFor(() -> count(lGrid) == 10);
        assertEquals(4, lSpinner.getCount());
        assertEquals("ALL", ((CategoryModel) lSpinner.getItemAtPosition(0)).getName());
        // Selecting position 2 reloads the grid with that subcategory's 3 books.
        lSpinner.setSelection(2);
        waitFor(() -> count(lGrid) == 3);
        // The chips still belong to lHome, so nextStarted(lHome) yields this category's intent.
        lChips.getChildAt(3).performClick();
        CategoryBooksActivity lPoetry = start(CategoryBooksActivity.class, nextStarted(lHome));
        // This category has no books and no subcategories, so the empty view shows and the spinner
        // is hidden.
        waitFor(() -> lPoetry.findViewById(R.id.ll_no_data).getVisibility() == VISIBLE);
        assertEquals(GONE, lPoetry.findViewById(R.id.spSubCategory).getVisibility());
        assertEquals("Poetry", lPoetry.getTitle().toString());
    }

    @Test // the detail shows the server's book, price after discount, related books, reviews; recent, share, author, bookmark
    public void bookDetailShowsServerBookAndSharesOpensAuthorTogglesBookmark() {
        BookDescriptionNewActivity lBook = detail(1);
        assertEquals("The Silent Harbour", text(lBook.findViewById(R.id.tvBookName)));
        // The price after discount is 250 less 15%, that is 250 times 0.85 = 212.5. It is shown
        // without a currency sign, while the original price keeps one.
        assertEquals("212.5", text(lBook.findViewById(R.id.txtDiscountPrice)));
        assertEquals("\u20B9 250", text(lBook.findViewById(R.id.tv_original_price)));
        assertEquals("15% Off", text(lBook.findViewById(R.id.txtDiscount)));
        // The detail shows 9 related books, 2 more by the same author and 3 reviews.
        assertEquals(9, count(lBook.findViewById(R.id.tv_more_books)));
        assertEquals(2, count(lBook.findViewById(R.id.rv_author_books)));
        assertEquals(3, count(lBook.findViewById(R.id.rvReviews)));
        // Opening a detail puts its book at the head of the recent list.
        assertEquals(1, BaseActivity.getRecentBooks().get(0).getBookId());
        click(lBook, R.id.ivShare);
        // The share text names the book and its author.
        assertTrue(nextStarted(lBook).getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi, I'm reading The Silent Harbour by Meera Kapoor on Granth."));
        click(lBook, R.id.txt_Authorclick);
        assertEquals("Meera Kapoor", text(start(AuthorProfileActivity.class, nextStarted(lBook)).findViewById(R.id.tvAuthorName)));
        // When signed out, bookmarking sends the user to the login screen instead of calling the
        // server.
        click(lBook, R.id.ivBookmark);
        assertEquals(".books.LoginActivity", nextStarted(lBook).getComponent().getShortClassName());
        login();
        BookDescriptionNewActivity lMine = detail(1);
        click(lMine, R.id.ivBookmark);
        // The icon's resource id flips only after the server answers, hence the wait.
        waitFor(() -> shadowOf(((ImageView) lMine.findViewById(R.id.ivBookmark)).getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark_fill);
        click(lMine, R.id.ivBookmark);
        waitFor(() -> shadowOf(((ImageView) lMine.findViewById(R.id.ivBookmark)).getDrawable()).getCreatedFromResId() == R.drawable.ic_bookmark);
    }

    @Test // a free or purchased book shows read and hides buy and price; a book without discount shows its plain price
    public void freeOrPurchasedBookShowsReadAndHidesBuy() {
        // Book 3 is free, so read is shown and both buy and the price row are hidden.
        BookDescriptionNewActivity lFree = detail(3);
        assertEquals(VISIBLE, lFree.findViewById(R.id.btn_read).getVisibility());
        assertEquals(GONE, lFree.findViewById(R.id.btn_buy).getVisibility());
        assertEquals(GONE, lFree.findViewById(R.id.ll_price_lay).getVisibility());
        BookDescriptionNewActivity lPlain = detail(2);
        assertEquals(GONE, lPlain.findViewById(R.id.btn_read).getVisibility());
        assertEquals(VISIBLE, lPlain.findViewById(R.id.btn_buy).getVisibility());
        // Book 2 has no discount, so its plain price fills the discounted-price field and the
        // discount label is hidden.
        assertEquals("\u20B9 199", text(lPlain.findViewById(R.id.txtDiscountPrice)));
        assertEquals(GONE, lPlain.findViewById(R.id.txtDiscount).getVisibility());
        login();
        // Signed in, the same book 2 counts as bought, so the buttons depend on the user as well
        // as on the book.
        BookDescriptionNewActivity lOwned = detail(2);
        assertEquals(VISIBLE, lOwned.findViewById(R.id.btn_read).getVisibility());
        assertEquals(GONE, lOwned.findViewById(R.id.btn_buy).getVisibility());
    }

    @Test // write (empty text refused, nothing sent), all reviews, edit and delete own review, each reaching the server
    public void reviewsWriteListEditAndDelete() {
        login();
        BookDescriptionNewActivity lBook = detail(7);
        click(lBook, R.id.tvWriteReview);
        Dialog lDialog = ShadowDialog.getLatestDialog();
        // Posting with empty text sets an error on the field and leaves the dialog open.
        lDialog.findViewById(R.id.post).performClick();
        assertNotNull(((EditText) lDialog.findViewById(R.id.edtMessage)).getError());
        assertTrue(lDialog.isShowing());
        ((RatingBar) lDialog.findViewById(R.id.aRate_rating)).setRating(4);
        ((EditText) lDialog.findViewById(R.id.edtMessage)).setText("A fine station.");
        lDialog.findViewById(R.id.post).performClick();
        // On success, the user's own review block shows the posted text.
        waitFor(() -> text(lBook.findViewById(R.id.tv_user_review)).equals("A fine station."));
        click(lBook, R.id.tvReviews);
        Review2Activity lAll = start(Review2Activity.class, nextStarted(lBook));
        // The new review plus one existing review makes 2 on the full list.
        waitFor(() -> count(lAll.findViewById(R.id.rvReviews)) == 2);

        // Book 9 already has a review by this user. tvViewAll opens it for editing with its text
        // filled in.
        BookDescriptionNewActivity lOwn = detail(9);
        click(lOwn, R.id.tvViewAll);
        lDialog = ShadowDialog.getLatestDialog();
        assertEquals("Clever and calm.", text(lDialog.findViewById(R.id.edtMessage)));
        ((EditText) lDialog.findViewById(R.id.edtMessage)).setText("Calm and clever.");
        lDialog.findViewById(R.id.post).performClick();
        waitFor(() -> text(lOwn.findViewById(R.id.tv_user_review)).equals("Calm and clever."));
        click(lOwn, R.id.iv_delete_user_review);
        // The review menu is a popup window whose content is a ListView, and item 0 is delete.
        ListView lMenu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        lMenu.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> lOwn.findViewById(R.id.ll_user_review).getVisibility() == GONE);
        assertEquals(VISIBLE, lOwn.findViewById(R.id.tvWriteReview).getVisibility());
    }

    @Test // the callback sheet needs a name; the request reaches the server, a toast shows, the sheet closes
    public void requestCallbackReachesServerAndCloses() {
        login();
        BookDescriptionNewActivity lBook = detail(4);
        click(lBook, R.id.tv_request_call_Back);
        RequestCallBackDialog lSheet = (RequestCallBackDialog) lBook.getSupportFragmentManager().findFragmentByTag("RequestCallBackDialog");
        EditText lName = lSheet.getView().findViewById(R.id.edtName);
        // A name made only of a space is rejected as empty.
        lName.setText(" ");
        lSheet.getView().findViewById(R.id.btnSubmit).performClick();
        assertNotNull(lName.getError());
        lName.setText("Riya");
        lSheet.getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> !lSheet.isAdded());
        assertEquals("We will call you back soon", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sServer.getCallbacks().size());
        // The server records exactly one request. bookId is sent as a string, and the phone
        // arrives filled although the test never types it.
        assertEquals("{\"bookId\":\"4\",\"name\":\"Riya\",\"phone\":\"9876543210\"}", sServer.getCallbacks().get(0).toString());
    }
}
