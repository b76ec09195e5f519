/*
 * Positions the content view shifted by one offset, with the progress header centred in the gap
 * above it and the footer right below it. Both touch hooks go through track. Once a direction is
 * fixed, drag turns half the finger travel into the offset and informs the listener, and release
 * either enters refresh or load-more or snaps back. setRefreshing and setLoadMore go through
 * settle, so the header or footer stays shown until the caller clears its flag.
 */
package cn.ixdador.kids.third;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Holds one content view (a RecyclerView). Dragging down at its top shows a progress header and,
 * released past the trigger distance, calls onRefresh until setRefreshing(false); dragging up at its
 * bottom shows the footer view and, released past the trigger, calls onLoadMore until
 * setLoadMore(false). The API is that of the open-source SuperSwipeRefreshLayout.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private final int mTouchSlop;
    /**
     * 64 dp in pixels, for example 128 at density 2. It is both the release threshold and the
     * resting offset while refreshing.
     */
    private final int mTrigger;
    private final ProgressBar mHeader;
    private View mFooter;
    private View mTarget;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    /**
     * mEnable remembers whether the current drag is past the trigger, so enable callbacks fire
     * only when that changes.
     */
    private boolean mRefreshing, mLoadMore, mEnable;
    // 1 pulling down, -1 pushing up, 0 no drag
    private int mDragMode;
    private float mDownY;
    // content offset: > 0 moved down (header shown), < 0 moved up (footer shown)
    private int mOffset;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (64 * getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(GONE);
        // A square spinner, 5/8 of the trigger per side: 40 dp, or 80 px at density 2.
        addView(mHeader, new LayoutParams(mTrigger * 5 / 8, mTrigger * 5 / 8));
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /**
     * Removes any earlier footer, so at most one footer child exists; passing null just removes
     * it. A new footer starts hidden until a negative offset shows it.
     */
    public void setFooterView(View footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = footer;
        if (footer != null) {
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * True parks the content at the trigger offset with the header visible. While either flag is
     * set, track ignores touches.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        settle();
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        settle();
    }

    private void settle() {
        // Refresh wins over load-more. With a 128 trigger and a 60 px footer, the offset is 128
        // while refreshing, -60 while loading and 0 otherwise; a footer never measured gives 0.
        applyOffset(mRefreshing ? mTrigger : mLoadMore && mFooter != null ? -mFooter.getMeasuredHeight() : 0);
    }

    /**
     * The only place the offset and visibilities change: the header shows for a positive offset
     * and the footer for a negative one, and requestLayout moves the views.
     */
    private void applyOffset(int offset) {
        mOffset = offset;
        mHeader.setVisibility(offset > 0 ? VISIBLE : GONE);
        if (mFooter != null) {
            mFooter.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
        requestLayout();
    }

    private View target() {
        // Takes the first child that is neither header nor footer and caches it; the loop
        // condition stops as soon as mTarget is set. Returns null while no such child exists.
        for (int i = 0; mTarget == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mTarget = child;
            }
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is forced to this view's size minus padding; header and footer measure
        // themselves against the parent's specs.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int width = r - l - left - getPaddingRight(), height = b - t - top - getPaddingBottom();
        if (target() != null) {
            mTarget.layout(left, top + mOffset, left + width, top + mOffset + height);
        }
        int headerSize = mHeader.getMeasuredHeight();
        // Centres the header in the gap above the content: offset 128 and header size 80 give top
        // 24.
        int headerTop = top + (Math.max(mOffset, 0) - headerSize) / 2;
        mHeader.layout(left + (width - headerSize) / 2, headerTop, left + (width + headerSize) / 2, headerTop + headerSize);
        if (mFooter != null) {
            // The footer hangs under the content's bottom edge, so offset -60 with a 60 px footer
            // fills the last 60 px.
            int footerTop = top + height + mOffset;
            mFooter.layout(left, footerTop, left + width, footerTop + mFooter.getMeasuredHeight());
        }
    }

    /**
     * Returns true while a pull or push drag is going on.
     */
    private boolean track(MotionEvent ev) {
        // No drag while disabled, while refreshing or loading, or without content, so touches pass
        // to the content.
        if (!isEnabled() || mRefreshing || mLoadMore || target() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragMode = 0;
            mEnable = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragMode == 0) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && mPullListener != null && !mTarget.canScrollVertically(-1)) {
                mDragMode = 1;
            } else if (dy < -mTouchSlop && mPushListener != null && !mTarget.canScrollVertically(1)) {
                mDragMode = -1;
            }
        }
        // Stays true through the UP or CANCEL that ends the gesture, because only ACTION_DOWN and
        // release reset mDragMode.
        return mDragMode != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean dragging = track(ev);
        int action = ev.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            // Half the finger travel, so a 300 px pull gives 150.
            drag((int) ((ev.getY() - mDownY) / 2));
        } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            release();
        }
        // Claiming DOWN keeps the gesture's later events arriving here when no child consumed
        // them.
        return dragging || action == MotionEvent.ACTION_DOWN;
    }

    private void drag(int distance) {
        // Clamps to the drag's side, so a pull that moves back above its start gives 0. With
        // trigger 128, an offset of 150 enables and 100 does not.
        int offset = mDragMode > 0 ? Math.max(distance, 0) : Math.min(distance, 0);
        boolean enable = Math.abs(offset) >= mTrigger;
        if (mDragMode > 0) {
            mPullListener.onPullDistance(offset);
            if (enable != mEnable) {
                mPullListener.onPullEnable(enable);
            }
        } else {
            mPushListener.onPushDistance(-offset);
            if (enable != mEnable) {
                mPushListener.onPushEnable(enable);
            }
        }
        mEnable = enable;
        applyOffset(offset);
    }

    private void release() {
        // Drag state is cleared before setRefreshing, setLoadMore and the listener calls, so they
        // see no drag in progress.
        int dragMode = mDragMode;
        boolean enable = mEnable;
        mDragMode = 0;
        mEnable = false;
        // Past the trigger, the content is parked before the listener is told; below it, the
        // content snaps back to 0.
        if (enable && dragMode > 0) {
            setRefreshing(true);
            mPullListener.onRefresh();
        } else if (enable) {
            setLoadMore(true);
            mPushListener.onLoadMore();
        } else {
            applyOffset(0);
        }
    }
}
