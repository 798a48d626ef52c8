/*
 * Holds the header or footer's inflated content pinned to its bottom and tracks a refresh state. A
 * state change runs only the hook of the new state, which subclasses override to update their
 * views. A state set twice in a row runs its hook once.
 */
package com.norvarel.qtt.xz.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of a PullToRefreshBase: holds the view from createLoadingView,
 * at its bottom, and keeps the state, handing each change to the hook of the new state.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Starts at NONE, so the first setState to any other state runs that state's hook.
     */
    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView runs inside this constructor, before a subclass's own constructor
        // body, so an override can use only its parameters and not fields the subclass sets later.
        // Gravity.BOTTOM keeps the content at the bottom edge while the layout is shorter than the
        // content, as while a header is pulled open.
        addView(createLoadingView(context, attrs), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    public void setLastUpdatedLabel(CharSequence label) {
    }

    @Override
    public State getState() {
        return mCurState;
    }

    @Override
    public void setState(State state) {
        // Repeated states are ignored, so hooks fire only on a real change.
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public void onPull(float scale) {
    }

    /**
     * NONE, and any state without a case, falls through to default and runs no hook; oldState goes
     * unused here.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            default:
                break;
        }
    }

    /**
     * The hooks are empty, so a subclass overrides only the states it shows.
     */
    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
