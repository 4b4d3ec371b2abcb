/*
 * Builds the home screen in onCreateView. The recently viewed row is set up first, then
 * getDashboard is requested with this fragment as the callback. The answer with request code 117
 * rebuilds one item_home_section view per server section, each with its own horizontal
 * BooksAdapter, plus one Chip per category that opens CategoryBooksActivity. The recent row is
 * refilled from BaseActivity.getRecentBooks on every onResume. Both callbacks drop answers that
 * arrive after the view is gone. While the guide preference is false, a guide is posted for the
 * first section's view-all link.
 */
package com.app.granth.dashboard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.granth.BaseActivity;
import com.app.granth.DashboardActivity;
import com.app.granth.GranthApp;
import com.app.granth.R;
import com.app.granth.books.adapters.BooksAdapter;
import com.app.granth.dashboard.model.BookDescriptionModel;
import com.app.granth.dashboard.model.CategoryModel;
import com.app.granth.dashboard.model.HomeSectionModel;
import com.app.granth.models.response.HomeResponse;
import com.app.granth.networks.ApiError;
import com.app.granth.networks.RestApiCallback;
import com.app.granth.utils.NetworkUtils;
import com.app.granth.utils.SharedPrefUtils;
import com.app.granth.viewBook.CategoryBooksActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Collections;
import java.util.List;

/**
 * The dashboard's catalogue: a book row per server section, the categories and the recently
 * viewed books.
 */
public class HomeFragment extends Fragment implements RestApiCallback<Object, ApiError<Object>> {
    /**
     * Point into the layout from the latest onCreateView and are replaced each time the view is
     * recreated.
     */
    private LinearLayout mLlSections;
    private TextView mTvCategories;
    private ChipGroup mCgCategories;
    private View mRecentView;
    private BooksAdapter mRecentAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
        View lView = aInflater.inflate(R.layout.fragment_home, aContainer, false);
        mLlSections = lView.findViewById(R.id.llSections);
        mTvCategories = lView.findViewById(R.id.tvCategories);
        mCgCategories = lView.findViewById(R.id.cgCategories);
        mRecentView = lView.findViewById(R.id.recent);
        ((TextView) mRecentView.findViewById(R.id.tvTitle)).setText(R.string.lbl_recently_viewed);
        // Hidden because only server sections get a view-all handler, in showSections.
        BaseActivity.hideView(mRecentView.findViewById(R.id.tvViewAll));
        // Kept so onResume can refill this row without rebuilding it.
        mRecentAdapter = setBookRow(mRecentView);
        // A new request goes out every time the view is created, for example when the fragment
        // comes back from the back stack.
        loadDashboard();
        return lView;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRecentBooks();
    }

    private void loadDashboard() {
        BaseActivity lActivity = (BaseActivity) requireActivity();
        if (!NetworkUtils.isNetworkAvailable(lActivity)) {
            lActivity.showInternetError();
            return;
        }
        lActivity.showProgressDialog();
        GranthApp.getAppInstance().getRestApis().getDashboard(this);
    }

    /**
     * getRecentBooks keeps the latest book last, so the list is reversed to show it first.
     */
    private void showRecentBooks() {
        List<BookDescriptionModel> lBooks = BaseActivity.getRecentBooks();
        Collections.reverse(lBooks);
        mRecentAdapter.setHomeBookData(lBooks);
        // The whole recent block, title included, is hidden when there is nothing to show.
        BaseActivity.visibility(mRecentView, !lBooks.isEmpty());
    }

    /**
     * Gives the section view's RecyclerView a horizontal BooksAdapter and returns it.
     */
    private BooksAdapter setBookRow(View aSectionView) {
        RecyclerView lRvBooks = aSectionView.findViewById(R.id.rvBooks);
        // Each call makes a new adapter, so the recent row and every section row hold their books
        // separately.
        lRvBooks.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BooksAdapter lAdapter = new BooksAdapter(getContext());
        lRvBooks.setAdapter(lAdapter);
        return lAdapter;
    }

    private void showSections(List<HomeSectionModel> aSections) {
        // Removing the old rows first means a second answer replaces the sections instead of
        // stacking below them.
        mLlSections.removeAllViews();
        View lFirstViewAll = null;
        for (HomeSectionModel lSection : aSections) {
            // Inflated against mLlSections without attaching, so its layout params suit a
            // LinearLayout, then added explicitly below.
            View lSectionView = getLayoutInflater().inflate(R.layout.item_home_section, mLlSections, false);
            ((TextView) lSectionView.findViewById(R.id.tvTitle)).setText(lSection.getTitle());
            View lViewAll = lSectionView.findViewById(R.id.tvViewAll);
            // The lambda captures this loop's lSection, so each link opens its own section's list.
            lViewAll.setOnClickListener(v -> BaseActivity.viewMoreBooks(lSection.getTitle(), lSection.getType(), lSection.getType(), getContext()));
            setBookRow(lSectionView).setHomeBookData(lSection.getBooks());
            mLlSections.addView(lSectionView);
            // Keeps the first section's link as the guide's target; it stays null when there are
            // no sections.
            if (lFirstViewAll == null) {
                lFirstViewAll = lViewAll;
            }
        }
        if (!SharedPrefUtils.getBool(getContext(), "user_guide_pref", "shown_dashboard_guide", false)) {
            // Posted so the guide is placed once the new rows have been laid out.
            View lTarget = lFirstViewAll;
            mLlSections.post(() -> {
                // The fragment may have detached by the time the posted task runs, so the activity
                // is checked first.
                if (getActivity() != null) {
                    ((DashboardActivity) getActivity()).showMoreGuide(lTarget);
                }
            });
        }
    }

    private void showCategories(List<CategoryModel> aCategories) {
        mCgCategories.removeAllViews();
        for (CategoryModel lCategory : aCategories) {
            // Chips are created in code, one per category, with the fragment's context.
            Chip lChip = new Chip(getContext());
            lChip.setText(lCategory.getName());
            lChip.setOnClickListener(v -> {
                Intent lIntent = new Intent(getContext(), CategoryBooksActivity.class);
                // CategoryBooksActivity receives the category id under "data" and the name under
                // "title".
                lIntent.putExtra("data", lCategory.getCategoryId());
                lIntent.putExtra("title", lCategory.getName());
                startActivity(lIntent);
            });
            mCgCategories.addView(lChip);
        }
        // Only the heading is hidden for an empty list; the chip group is simply left empty.
        BaseActivity.visibility(mTvCategories, !aCategories.isEmpty());
    }

    /**
     * A late answer for a view that is already gone is dropped.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        if (getView() == null) {
            return;
        }
        ((BaseActivity) requireActivity()).hideProgressDialog();
        // Any other code only hides the dialog.
        if (requestCode == 117) {
            HomeResponse lResponse = (HomeResponse) data;
            showSections(lResponse.getSections());
            showCategories(lResponse.getCategories());
        }
    }

    @Override
    public void onApiError(int requestCode, ApiError<Object> error) {
        if (getView() == null) {
            return;
        }
        BaseActivity lActivity = (BaseActivity) requireActivity();
        lActivity.hideProgressDialog();
        lActivity.showToast((String) error.getError());
    }
}
