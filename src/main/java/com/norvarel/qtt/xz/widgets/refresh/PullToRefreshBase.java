/*
 * Stacks a header, at first 0 px high, above a refreshable view that takes the rest of the height.
 * onInterceptTouchEvent takes over a downward drag once the child shows its top. onTouchEvent then
 * grows the header by the drag over 2.5, switching it between pull and release states at its
 * content size. On lift, a header in the release state is held open at content size while the
 * listener refreshes; otherwise it closes. onPullDownRefreshComplete closes it when the refresh
 * ends. The layout params' height is the one record of how far the header is open.
 */
package com.norvarel.qtt.xz.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that refreshes when it is pulled down at its top: the header above it opens as it is
 * dragged, and stays open while refreshing. Subclasses give the refreshable view and say when it
 * shows its top.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A drag opens the header by its length divided by this.
     */
    private static final float OFFSET_RADIO = 2.5f;

    private LoadingLayout mHeaderLayout;
    private T mRefreshableView;
    protected OnRefreshListener<T> mRefreshListener;
    private int mTouchSlop;
    private float mLastMotionY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The scaled system touch slop: a finger must move further down than this before a drag is
        // taken from the child.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new HeaderLoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // A height of 0 hides the header until a pull. Weight 1 with height 0 lets the refreshable
        // view fill the rest.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * @return whether the refreshable view shows its top, so that a drag down pulls the header
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == ILoadingLayout.State.REFRESHING;
    }

    /**
     * Opens the header and refreshes after delayMillis, as if the view had been pulled.
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        // The refresh runs after delayMillis through the view's message queue, on the main thread.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        // Only an ongoing refresh is closed, so a late call does not collapse a header the user is
        // pulling.
        if (isPullRefreshing()) {
            resetHeader();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new touch clears the drag and records where it began.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastMotionY = ev.getY();
            mIsBeingDragged = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mIsBeingDragged && !isPullRefreshing()
                && ev.getY() - mLastMotionY > mTouchSlop && isReadyForPullDown()) {
            // The start point moves to where the slop was crossed, so the header opens from here
            // rather than jumping by the slop.
            mLastMotionY = ev.getY();
            mIsBeingDragged = true;
        }
        // Once true, the parent keeps the following moves, and the child receives a cancel.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches that reach here without a drag started are not used, so they pass on.
        if (!mIsBeingDragged) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The header grows by a fifth of every two pixels moved: a 50 px move down adds 20 px,
            // and a move back up shrinks it. Math.max keeps it from going below 0.
            int height = Math.max(0, mHeaderLayout.getLayoutParams().height
                    + (int) ((ev.getY() - mLastMotionY) / OFFSET_RADIO));
            mLastMotionY = ev.getY();
            setHeaderHeight(height);
            // For example, at density 2 the content size is 120 px: a 121 px header means release
            // to refresh, and 120 px means keep pulling.
            mHeaderLayout.setState(height > mHeaderLayout.getContentSize()
                    ? ILoadingLayout.State.RELEASE_TO_REFRESH : ILoadingLayout.State.PULL_TO_REFRESH);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsBeingDragged = false;
            if (mHeaderLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH) {
                startRefreshing();
            } else {
                // A lift or cancel before the header passed its content size closes it without
                // refreshing.
                resetHeader();
            }
        }
        return true;
    }

    private void startRefreshing() {
        // The header is held at its content size, as tall as the refreshing hint needs.
        setHeaderHeight(mHeaderLayout.getContentSize());
        mHeaderLayout.setState(ILoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void resetHeader() {
        mHeaderLayout.setState(ILoadingLayout.State.RESET);
        // RESET comes first so the hint changes before the header collapses to 0.
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        // The params object is changed in place; requestLayout is what makes the new height take
        // effect.
        mHeaderLayout.getLayoutParams().height = height;
        mHeaderLayout.requestLayout();
    }
}
