/*
 * Assigns the three bound view fields of ViewBookActivity by resource id, throwing if any is
 * missing or of the wrong type, and nulls them on unbind.
 */
package com.app.granth.viewBook;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.granth.R;

public class ViewBookActivity_ViewBinding implements Unbinder {
    private ViewBookActivity target;

    /**
     * Looks up views under the window's decor view, so the layout must already be set.
     */
    public ViewBookActivity_ViewBinding(ViewBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ViewBookActivity_ViewBinding(ViewBookActivity target, View source) {
        this.target = target;

        target.viewBook = Utils.findRequiredViewAsType(source, R.id.view_book, "field 'viewBook'", RecyclerView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ViewBookActivity target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewBook = null;
        target.tvMsg = null;
        target.llNoData = null;
    }
}
