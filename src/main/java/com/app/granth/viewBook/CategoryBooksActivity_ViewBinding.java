/*
 * Assigns the five bound view fields of CategoryBooksActivity by resource id and nulls them again
 * on unbind; the lookups must succeed before the activity touches those fields.
 */
package com.app.granth.viewBook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.granth.R;

public class CategoryBooksActivity_ViewBinding implements Unbinder {
    private CategoryBooksActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set.
     */
    public CategoryBooksActivity_ViewBinding(CategoryBooksActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CategoryBooksActivity_ViewBinding(CategoryBooksActivity target, View source) {
        this.target = target;

        // Each lookup throws when the view is missing or of another type; the quoted field name
        // appears in that message.
        target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", RecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.spSubCategory = Utils.findRequiredViewAsType(source, R.id.spSubCategory, "field 'spSubCategory'", Spinner.class);
        target.llSubcategory = Utils.findRequiredViewAsType(source, R.id.llSubcategory, "field 'llSubcategory'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CategoryBooksActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBook = null;
        target.tvMsg = null;
        target.llNoData = null;
        target.spSubCategory = null;
        target.llSubcategory = null;
    }
}
