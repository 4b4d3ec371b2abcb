/*
 * Builds an overlay from a Builder and attaches it to the activity's decor view in show. onLayout
 * finds the target's rectangle in the overlay's own coordinates and places the message box. onDraw
 * dims around that rectangle and frames it, and onTouchEvent swallows touches and applies the
 * dismiss rule on each release. Dismissal detaches the overlay, then notifies the listener.
 */
package com.app.granth.utils.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.granth.utils.showcaseview.config.DismissType;
import com.app.granth.utils.showcaseview.listener.GuideListener;

/**
 * A guide laid over the whole activity: the screen is dimmed except the target view, which gets
 * a frame, and a box with a title and a text sits below or above the target. A touch dismisses
 * it as its DismissType says.
 */
public class GuideView extends FrameLayout {
    /**
     * The builder's values are read again at every layout, draw and touch, so the target view must
     * be set before show.
     */
    private final Builder mBuilder;
    private final LinearLayout mMessageBox;
    private final Rect mTargetRect = new Rect();
    private final Paint mDimPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideView(Builder aBuilder) {
        super(aBuilder.mContext);
        mBuilder = aBuilder;
        // FrameLayout skips onDraw by default; without this the dimming and frame would not be
        // painted.
        setWillNotDraw(false);
        mDimPaint.setColor(0xB3000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(dp(3));

        mMessageBox = new LinearLayout(getContext());
        mMessageBox.setOrientation(LinearLayout.VERTICAL);
        mMessageBox.setBackgroundColor(Color.WHITE);
        mMessageBox.setPadding(dp(16), dp(12), dp(16), dp(12));
        addText(aBuilder.mTitle, aBuilder.mTitleTextSize).setTypeface(Typeface.DEFAULT_BOLD);
        addText(aBuilder.mContentText, aBuilder.mContentTextSize);
        // Full width less 24dp on each side; only the vertical position is set later, in onLayout.
        LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lParams.setMargins(dp(24), 0, dp(24), 0);
        addView(mMessageBox, lParams);
    }

    private TextView addText(String aText, int aSizeSp) {
        TextView lText = new TextView(getContext());
        lText.setText(aText);
        lText.setTextColor(Color.BLACK);
        lText.setTextSize(TypedValue.COMPLEX_UNIT_SP, aSizeSp);
        mMessageBox.addView(lText);
        return lText;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel; at density 2.0, dp(16) gives 32.
     */
    private int dp(int aValue) {
        return Math.round(aValue * getResources().getDisplayMetrics().density);
    }

    public void show() {
        // The context must be an Activity, or this cast fails; adding to the decor view puts the
        // guide over the whole window.
        ViewGroup lDecor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        lDecor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean aChanged, int aLeft, int aTop, int aRight, int aBottom) {
        // Laying out children first gives the message box its height before it is positioned
        // below.
        super.onLayout(aChanged, aLeft, aTop, aRight, aBottom);
        View lTarget = mBuilder.mTargetView;
        int[] lAt = new int[2];
        int[] lSelf = new int[2];
        lTarget.getLocationOnScreen(lAt);
        getLocationOnScreen(lSelf);
        // Subtracting the overlay's own screen position turns the target's screen position into
        // overlay coordinates, the space onDraw and onTouchEvent use.
        int lLeft = lAt[0] - lSelf[0];
        int lTop = lAt[1] - lSelf[1];
        mTargetRect.set(lLeft, lTop, lLeft + lTarget.getWidth(), lTop + lTarget.getHeight());
        // the box goes below a target in the upper half of the screen, above one in the lower half
        int lY = mTargetRect.centerY() < getHeight() / 2
                ? mTargetRect.bottom + dp(16)
                : mTargetRect.top - dp(16) - mMessageBox.getHeight();
        // Clamped at the top edge: with the target's top at 100px, a 32px gap and a 200px box, lY
        // is -132, so the box is placed at 0, over part of the target.
        mMessageBox.setY(Math.max(0, lY));
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        Rect lR = mTargetRect;
        // everything but the target is dimmed
        aCanvas.drawRect(0, 0, getWidth(), lR.top, mDimPaint);
        aCanvas.drawRect(0, lR.bottom, getWidth(), getHeight(), mDimPaint);
        aCanvas.drawRect(0, lR.top, lR.left, lR.bottom, mDimPaint);
        aCanvas.drawRect(lR.right, lR.top, getWidth(), lR.bottom, mDimPaint);
        aCanvas.drawRect(lR, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent aEvent) {
        // the guide takes every touch, so nothing below it reacts while it is shown
        if (aEvent.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        int lX = (int) aEvent.getX();
        int lY = (int) aEvent.getY();
        // Touch coordinates are relative to this view, the same space as the box's position and
        // size.
        boolean lInBox = lX >= mMessageBox.getX() && lX <= mMessageBox.getX() + mMessageBox.getWidth()
                && lY >= mMessageBox.getY() && lY <= mMessageBox.getY() + mMessageBox.getHeight();
        DismissType lType = mBuilder.mDismissType;
        // With outside, the default, a tap on the target also dismisses, since only the box is
        // excluded; targetView ignores taps anywhere else.
        if (lType == DismissType.anywhere || (lType == DismissType.outside && !lInBox)
                || (lType == DismissType.targetView && mTargetRect.contains(lX, lY))) {
            dismiss();
        }
        return true;
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        // Detaching happens before the listener call, so the listener sees the guide already gone.
        if (mBuilder.mGuideListener != null) {
            mBuilder.mGuideListener.onDismiss(mBuilder.mTargetView);
        }
    }

    public static class Builder {
        private final Context mContext;
        private String mTitle;
        private String mContentText;
        private View mTargetView;
        /**
         * Text sizes are in sp: title 16 and content 14 unless set.
         */
        private int mTitleTextSize = 16;
        private int mContentTextSize = 14;
        private GuideListener mGuideListener;
        private DismissType mDismissType = DismissType.outside;

        public Builder(Context aContext) {
            mContext = aContext;
        }

        public Builder setTitle(String aTitle) {
            mTitle = aTitle;
            return this;
        }

        public Builder setContentText(String aContentText) {
            mContentText = aContentText;
            return this;
        }

        public Builder setTargetView(View aTargetView) {
            mTargetView = aTargetView;
            return this;
        }

        public Builder setContentTextSize(int aSize) {
            mContentTextSize = aSize;
            return this;
        }

        public Builder setTitleTextSize(int aSize) {
            mTitleTextSize = aSize;
            return this;
        }

        public Builder setGuideListener(GuideListener aGuideListener) {
            mGuideListener = aGuideListener;
            return this;
        }

        public Builder setDismissType(DismissType aDismissType) {
            mDismissType = aDismissType;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
