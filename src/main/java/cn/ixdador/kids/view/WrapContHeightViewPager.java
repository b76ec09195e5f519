/*
 * Measures itself twice when its height is not fixed: once as ViewPager normally does, then again
 * with an exact height taken from its tallest attached page plus its own padding.
 */
package cn.ixdador.kids.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose wrap_content height is the height of its tallest page.
 */
public class WrapContHeightViewPager extends ViewPager {

    public WrapContHeightViewPager(Context context) {
        super(context);
    }

    public WrapContHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the first pass lets ViewPager add its current pages
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY height is kept as ViewPager measured it; only AT_MOST and UNSPECIFIED heights
        // are replaced.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only pages currently attached as children count, which ViewPager limits to those
            // near the current item, so a taller page further away is not considered.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED lets each page report its natural height. For example, pages of 120
                // and 300 px with 8 px top and bottom padding give 316 px.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
