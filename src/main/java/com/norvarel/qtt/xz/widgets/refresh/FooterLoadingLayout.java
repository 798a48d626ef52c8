/*
 * Footer shown at the bottom of a pull-to-load list: a spinning loader while loading, and a "no
 * more data" text once the list is exhausted. createLoadingView supplies the footer layout, and
 * init then looks up the spinner and text, starts the spin and sets RESET. On every state change
 * the spinner is first hidden, then the superclass handles the state. Each per-state hook shows
 * the spinner again, except onNoMoreData, which shows the text instead.
 */
package com.norvarel.qtt.xz.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarel.qtt.xz.R;
import com.norvarel.qtt.xz.widgets.CircleRotateLoadingView;

public class FooterLoadingLayout extends LoadingLayout {

    private CircleRotateLoadingView loadingView;
    private TextView tv_noMoreData;

    public FooterLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs after the superclass constructor, and expects R.id.loading and R.id.tv_noMoreData to be
     * found in this layout.
     */
    private void init(Context context) {
        loadingView = (CircleRotateLoadingView) findViewById(R.id.loading);
        tv_noMoreData = (TextView) findViewById(R.id.tv_noMoreData);
        loadingView.startAnim();
        setState(ILoadingLayout.State.RESET);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // do nothing
    }

    @Override
    public int getContentSize() {
        // The height is 0 until the content has been laid out.
        View view = findViewById(R.id.pull_to_load_footer_content);
        if (view != null) {
            return view.getHeight();
        }

        // Fallback when the content view is not found: 40 dp in pixels, for example density 2.0
        // gives 80 px.
        return (int) (getResources().getDisplayMetrics().density * 40);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
        // Hidden first so that the state hook run by the superclass decides visibility; only
        // onNoMoreData leaves it hidden.
        loadingView .setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // Clears any earlier no-more-data notice so the footer can load again.
        tv_noMoreData.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPullToRefresh() {
        loadingView .setVisibility(View.VISIBLE);
    }

    @Override
    protected void onReleaseToRefresh() {
        loadingView .setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRefreshing() {
        loadingView .setVisibility(View.VISIBLE);
    }

    @Override
    protected void onNoMoreData() {
        tv_noMoreData.setVisibility(View.VISIBLE);
        loadingView .setVisibility(View.GONE);
    }
}
