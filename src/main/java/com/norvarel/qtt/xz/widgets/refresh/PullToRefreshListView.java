package com.norvarel.qtt.xz.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down and, with scroll load on, loads more when it is
 * scrolled to its end: the footer then turns while loading, or tells that there is no more data.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private boolean mScrollLoadEnabled;
    private FooterLoadingLayout mLoadMoreFooterLayout;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /**
     * Loading by pulling up past the end is not offered; the list loads more by scrolling, see
     * setScrollLoadEnabled.
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
        if (scrollLoadEnabled && mLoadMoreFooterLayout == null) {
            mLoadMoreFooterLayout = new FooterLoadingLayout(getContext());
            getRefreshableView().addFooterView(mLoadMoreFooterLayout, null, false);
        } else if (!scrollLoadEnabled && mLoadMoreFooterLayout != null) {
            getRefreshableView().removeFooterView(mLoadMoreFooterLayout);
            mLoadMoreFooterLayout = null;
        }
    }

    /**
     * With no more data the footer says so, and scrolling to the end asks for nothing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        if (mLoadMoreFooterLayout != null) {
            mLoadMoreFooterLayout.setState(hasMoreData ? ILoadingLayout.State.RESET : ILoadingLayout.State.NO_MORE_DATA);
        }
    }

    /**
     * Ends a load of more data; the list has more data again until setHasMoreData(false).
     */
    public void onPullUpRefreshComplete() {
        setHasMoreData(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollLoadEnabled && scrollState == SCROLL_STATE_IDLE
                && mLoadMoreFooterLayout.getState() == ILoadingLayout.State.RESET
                && view.getLastVisiblePosition() >= view.getCount() - 2) {
            mLoadMoreFooterLayout.setState(ILoadingLayout.State.REFRESHING);
            if (mRefreshListener != null) {
                mRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
