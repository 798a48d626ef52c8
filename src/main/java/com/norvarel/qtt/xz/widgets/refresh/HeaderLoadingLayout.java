package com.norvarel.qtt.xz.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qtt.xz.R;

/**
 * Header of a PullToRefreshBase: a hint that tells to pull, to let go, or that it refreshes.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private TextView mHintView;

    public HeaderLoadingLayout(Context context) {
        super(context);
        mHintView = (TextView) findViewById(R.id.pull_to_refresh_header_hint);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
    }

    /**
     * The header's height while refreshing; pulled past it, letting go refreshes.
     */
    @Override
    public int getContentSize() {
        return (int) (getResources().getDisplayMetrics().density * 60);
    }

    @Override
    protected void onReset() {
        mHintView.setText(R.string.pull_to_refresh);
    }

    @Override
    protected void onPullToRefresh() {
        mHintView.setText(R.string.pull_to_refresh);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintView.setText(R.string.release_to_refresh);
    }

    @Override
    protected void onRefreshing() {
        mHintView.setText(R.string.refreshing);
    }
}
