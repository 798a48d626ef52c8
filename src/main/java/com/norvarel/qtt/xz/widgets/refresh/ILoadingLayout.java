package com.norvarel.qtt.xz.widgets.refresh;

public interface ILoadingLayout {

    public enum State {
        /** Initial state */
        NONE,

        /** When the UI is in a state which means that user is not interacting with the Pull-to-Refresh function. */
        RESET,

        /** When the UI is in a state which means that the user has pulled and the Pull-to-Refresh of the View is currently "at rest", with the remainder of the View hidden by the header. */
        PULL_TO_REFRESH,

        /** When the UI is in a state which means that the user releases the Pull-to-Refresh of the View while the header is fully visible. */
        RELEASE_TO_REFRESH,

        /** The View is in the Refreshing State */
        REFRESHING,

        @Deprecated
        LOADING,

        /** There is no more data to load */
        NO_MORE_DATA;
    }


    /**
     * Returns the current state.
     */
    public State getState();

    /**
     * Change Pull-to-Refresh header text according to the state.
     *
     * @param state - consts of states.
     */

    public void setState(State state);
    /**
     * Call when the pull event.
     *
     * @param scale - The scale of the header showed, which means the percent in the max height of
     *              header shown.
     */
    public void onPull(float scale);

    /**
     * @return The actual size used to show the loading header.
     */

    public int getContentSize();

}
