/*
 * Wires BookDescriptionNewActivity to its layout through Butterknife: the constructor fills the
 * activity's view fields and attaches click listeners, and unbind undoes both. Lookups go through
 * Butterknife's Utils, which throw an exception naming the quoted field or method when an id is
 * absent from the layout or the view has the wrong class. Most click targets pass the clicked view
 * to onViewClicked, and a few call handlers of their own. Each click target is also kept in a
 * field here so unbind can remove its listener. unbind can run only once.
 */
package com.app.granth.books.bookDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.granth.R;
import com.app.granth.utils.ExpandableLayout;
import com.google.android.material.button.MaterialButton;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the book detail's views and click targets; views that are both a field and a click target
 * are looked up once and cast.
 */
public class BookDescriptionNewActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null and uses that null to refuse a second unbind.
   */
  private BookDescriptionNewActivity target;

  /**
   * One field per click target, including the targets the activity has no field for, because
   * unbind needs every one of them to clear its listener.
   */
  private View ivBookmarkView;
  private View tvReviewsView;
  private View tvDownloadView;
  private View btnBuyView;
  private View btnSampleView;
  private View btnReadView;
  private View ivDeleteView;
  private View tvViewAllView;
  private View tvRequestCallBackView;
  private View ivShareView;
  private View txtAuthorclickView;
  private View ivCartsView;
  private View tvWriteReviewView;
  private View ivDeleteUserReviewView;
  private View backiconView;

  @UiThread
  public BookDescriptionNewActivity_ViewBinding(BookDescriptionNewActivity target) {
    // With no root given, views are looked up in the activity window's decor view, so any id in
    // the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDescriptionNewActivity_ViewBinding(final BookDescriptionNewActivity target, View source) {
    this.target = target;

    // Reused for each click target: looked up once as a plain View, cast into the activity's field
    // where there is one, stored below, then given its listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step, so a plain field needs no separate
    // View variable.
    target.ivUserProfile = Utils.findRequiredViewAsType(source, R.id.ivUserProfile, "field 'ivUserProfile'", CircleImageView.class);
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivBookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.ivBookmark, "field 'ivBookmark'", ImageView.class);
    ivBookmarkView = view;
    // Butterknife's DebouncingOnClickListener ignores a repeat click that comes in before the
    // previous one has been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, so the activity's single onViewClicked(View) serves
        // every target wired this way and tells them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvBookAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_book_author_name, "field 'tvBookAuthorName'", TextView.class);
    target.tvBookDescription = Utils.findRequiredViewAsType(source, R.id.tv_book_description, "field 'tvBookDescription'", ExpandableLayout.class);
    target.rlBookDescription = Utils.findRequiredViewAsType(source, R.id.rlBookDescription, "field 'rlBookDescription'", RelativeLayout.class);
    target.ivAuthorProfile = Utils.findRequiredViewAsType(source, R.id.iv_author_profile, "field 'ivAuthorProfile'", CircleImageView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.rbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'rbBook'", RatingBar.class);
    // Same pattern as the bookmark: the reviews label is both an activity field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tvReviews, "field 'tvReviews' and method 'onViewClicked'");
    target.tvReviews = Utils.castView(view, R.id.tvReviews, "field 'tvReviews'", TextView.class);
    tvReviewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", LinearLayout.class);
    target.rbUserRating = Utils.findRequiredViewAsType(source, R.id.rb_user_rating, "field 'rbUserRating'", RatingBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.llUserReview = Utils.findRequiredViewAsType(source, R.id.ll_user_review, "field 'llUserReview'", LinearLayout.class);
    target.tvNoReviewMsg = Utils.findRequiredViewAsType(source, R.id.tvNoReviewMsg, "field 'tvNoReviewMsg'", TextView.class);
    target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rvReviews, "field 'rvReviews'", RecyclerView.class);
    target.tvUserReview = Utils.findRequiredViewAsType(source, R.id.tv_user_review, "field 'tvUserReview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onViewClicked'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The buy, sample and read buttons all go to onViewClicked too, so only the view passed in
    // separates them.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", MaterialButton.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sample, "field 'btnSample' and method 'onViewClicked'");
    target.btnSample = Utils.castView(view, R.id.btn_sample, "field 'btnSample'", MaterialButton.class);
    btnSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnRead' and method 'onViewClicked'");
    target.btnRead = Utils.castView(view, R.id.btn_read, "field 'btnRead'", MaterialButton.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoreBooks = Utils.findRequiredViewAsType(source, R.id.tv_more_books, "field 'tvMoreBooks'", RecyclerView.class);
    target.llBookDetails = Utils.findRequiredViewAsType(source, R.id.ll_book_details, "field 'llBookDetails'", LinearLayout.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.txtDiscountPrice = Utils.findRequiredViewAsType(source, R.id.txtDiscountPrice, "field 'txtDiscountPrice'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txtDiscount, "field 'txtDiscount'", TextView.class);
    target.llPriceLay = Utils.findRequiredViewAsType(source, R.id.ll_price_lay, "field 'llPriceLay'", LinearLayout.class);
    target.tvUserReviewDate = Utils.findRequiredViewAsType(source, R.id.tv_user_review_date, "field 'tvUserReviewDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nsvMain = Utils.findRequiredViewAsType(source, R.id.nsv_main, "field 'nsvMain'", NestedScrollView.class);
    target.APMaincontent = Utils.findRequiredViewAsType(source, R.id.AP_maincontent, "field 'APMaincontent'", CoordinatorLayout.class);
    target.rvAuthorBooks = Utils.findRequiredViewAsType(source, R.id.rv_author_books, "field 'rvAuthorBooks'", RecyclerView.class);
    // View-all goes to onUserReviewClicked, which takes no argument, so the clicked view is
    // dropped.
    view = Utils.findRequiredView(source, R.id.tvViewAll, "field 'tvViewAll' and method 'onUserReviewClicked'");
    target.tvViewAll = Utils.castView(view, R.id.tvViewAll, "field 'tvViewAll'", TextView.class);
    tvViewAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserReviewClicked();
      }
    });
    // The call back link has its own handler, onRequestCallbackClicked, also called without the
    // view.
    view = Utils.findRequiredView(source, R.id.tv_request_call_Back, "field 'tvRequestCallBack' and method 'onRequestCallbackClicked'");
    target.tvRequestCallBack = Utils.castView(view, R.id.tv_request_call_Back, "field 'tvRequestCallBack'", TextView.class);
    tvRequestCallBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCallbackClicked();
      }
    });
    // The count field is bound to the tvNotificationCount id and gets no click listener.
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvNotificationCount, "field 'mTvCount'", TextView.class);
    // From here on the targets have no activity field: the activity reaches them only through
    // their handlers, and only this binding holds the views.
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Authorclick, "method 'onViewClicked'");
    txtAuthorclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCarts, "method 'onViewClicked'");
    ivCartsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWriteReview, "method 'onViewClicked'");
    tvWriteReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This target calls the no-argument onViewClicked overload, not the View overload the other
    // targets share.
    view = Utils.findRequiredView(source, R.id.iv_delete_user_review, "method 'onViewClicked'");
    ivDeleteUserReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The back icon has its own handler, onBackClicked.
    view = Utils.findRequiredView(source, R.id.backicon, "method 'onBackClicked'");
    backiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDescriptionNewActivity target = this.target;
    // A second call finds target already null and throws, instead of running the clearing steps
    // below again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Each activity field the constructor set is nulled here, so the activity stops holding these
    // views after unbinding.
    target.ivUserProfile = null;
    target.ivBookImg = null;
    target.ivBookmark = null;
    target.tvBookName = null;
    target.tvBookAuthorName = null;
    target.tvBookDescription = null;
    target.rlBookDescription = null;
    target.ivAuthorProfile = null;
    target.tvAuthorName = null;
    target.rbBook = null;
    target.tvReviews = null;
    target.card = null;
    target.rbUserRating = null;
    target.tvUserName = null;
    target.llUserReview = null;
    target.tvNoReviewMsg = null;
    target.rvReviews = null;
    target.tvUserReview = null;
    target.tvDownload = null;
    target.btnBuy = null;
    target.btnSample = null;
    target.btnRead = null;
    target.tvMoreBooks = null;
    target.llBookDetails = null;
    target.tvOriginalPrice = null;
    target.txtDiscountPrice = null;
    target.txtDiscount = null;
    target.llPriceLay = null;
    target.tvUserReviewDate = null;
    target.ivDelete = null;
    target.nsvMain = null;
    target.APMaincontent = null;
    target.rvAuthorBooks = null;
    target.tvViewAll = null;
    target.tvRequestCallBack = null;
    target.mTvCount = null;

    // Listeners are removed before the stored views are dropped; the anonymous listeners hold the
    // activity, so the views no longer reach it through them.
    ivBookmarkView.setOnClickListener(null);
    ivBookmarkView = null;
    tvReviewsView.setOnClickListener(null);
    tvReviewsView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    btnSampleView.setOnClickListener(null);
    btnSampleView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvViewAllView.setOnClickListener(null);
    tvViewAllView = null;
    tvRequestCallBackView.setOnClickListener(null);
    tvRequestCallBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    txtAuthorclickView.setOnClickListener(null);
    txtAuthorclickView = null;
    ivCartsView.setOnClickListener(null);
    ivCartsView = null;
    tvWriteReviewView.setOnClickListener(null);
    tvWriteReviewView = null;
    ivDeleteUserReviewView.setOnClickListener(null);
    ivDeleteUserReviewView = null;
    backiconView.setOnClickListener(null);
    backiconView = null;
  }
}
