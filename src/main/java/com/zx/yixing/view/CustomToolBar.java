/*
 * Builds a white bar from three TextViews made in code and placed by RelativeLayout rules. The
 * back text is left-aligned with fixed text, the title is centred at 18sp, and the right text is
 * right-aligned and empty until setRightText fills it. The constructor creates all three views
 * before any setter can run, and each setter writes to only one of them. Listeners are wrapped in
 * lambdas, so the caller's callback runs with no arguments on each tap.
 */
package com.zx.yixing.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: a back button on the left, the title in the middle and an optional text action on the
 * right. Every setter returns the bar, so calls chain.
 */
public class CustomToolBar extends RelativeLayout {
    private final TextView mTvBack;
    private final TextView mTvTitle;
    private final TextView mTvRight;

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        mTvBack = addText(ALIGN_PARENT_LEFT);
        mTvBack.setText("返回");
        mTvTitle = addText(CENTER_IN_PARENT);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvRight = addText(ALIGN_PARENT_RIGHT);
    }

    private TextView addText(int rule) {
        TextView textView = new TextView(getContext());
        // Converts 12dp to pixels and truncates: density 3.0 gives 36 px, and 1.33 gives 15.96,
        // stored as 15.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF333333);
        // Wrap-content width and full bar height, so the CENTER gravity above centres the text
        // vertically within the bar.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(textView, params);
        return textView;
    }

    public CustomToolBar setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public CustomToolBar setLeftBackListener(final LeftBackListener listener) {
        mTvBack.setOnClickListener(v -> listener.onLeftBack());
        return this;
    }

    public CustomToolBar setRightText(String text) {
        mTvRight.setText(text);
        return this;
    }

    /**
     * Takes a color resource id, not an ARGB value, because ContextCompat resolves it against this
     * view's context.
     */
    public CustomToolBar setRightTextColor(int colorRes) {
        mTvRight.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public CustomToolBar setRightTextListener(final RightTextListener listener) {
        mTvRight.setOnClickListener(v -> listener.onRightText());
        return this;
    }

    public interface LeftBackListener {
        void onLeftBack();
    }

    public interface RightTextListener {
        void onRightText();
    }
}
