/*
 * Rebuilds its children on each setContent call. It adds a text capped at three lines with an end
 * ellipsis, then a hidden toggle that switches the cap between three lines and unlimited, then one
 * plain row per map entry. Whether the toggle appears is decided only after the text's first
 * layout.
 */
package com.app.granth.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.granth.R;

import java.util.Map;

/**
 * A text shown collapsed to a few lines with a "more"/"less" toggle, followed by one
 * "name: value" row per detail entry.
 */
public class ExpandableLayout extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;

    public ExpandableLayout(Context aContext, AttributeSet aAttrs) {
        super(aContext, aAttrs);
        setOrientation(VERTICAL);
    }

    public void setContent(String aText, Map<String, String> aMoreDetail) {
        // Clearing first means a second call replaces the old rows instead of adding to them.
        removeAllViews();
        TextView lText = new TextView(getContext());
        lText.setText(aText == null ? "" : aText);
        lText.setMaxLines(COLLAPSED_LINES);
        lText.setEllipsize(TextUtils.TruncateAt.END);
        addView(lText);

        TextView lToggle = new TextView(getContext());
        lToggle.setText(R.string.lbl_more);
        lToggle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        lToggle.setVisibility(GONE);
        lToggle.setOnClickListener(v -> {
            // The current cap tells the state: three means collapsed, so the tap expands the text
            // and the label becomes less.
            boolean lCollapsed = lText.getMaxLines() == COLLAPSED_LINES;
            lText.setMaxLines(lCollapsed ? Integer.MAX_VALUE : COLLAPSED_LINES);
            lToggle.setText(lCollapsed ? R.string.lbl_less : R.string.lbl_more);
        });
        addView(lToggle);
        // the toggle is only needed when the collapsed text was cut, which is known once laid out
        lText.post(() -> {
            Layout lLayout = lText.getLayout();
            // Example: a five-line text capped at three has characters ellipsized on its third
            // line, so the count is above zero and the toggle shows; a two-line text stays without
            // one.
            if (lLayout != null && lLayout.getLineCount() > 0
                    && lLayout.getEllipsisCount(lLayout.getLineCount() - 1) > 0) {
                lToggle.setVisibility(VISIBLE);
            }
        });

        // aMoreDetail must not be null; rows follow the map's iteration order.
        for (Map.Entry<String, String> lEntry : aMoreDetail.entrySet()) {
            TextView lRow = new TextView(getContext());
            lRow.setText(lEntry.getKey() + ": " + lEntry.getValue());
            addView(lRow);
        }
    }
}
