/*
 * Stand-in for the video player library's SuperVideoPlayer, which no package registry serves.
 * It holds only what the app calls: the callback type that VideoFragment implements. It plays
 * nothing.
 */
package com.android.tedcoder.wkvideoplayer.view;

public class SuperVideoPlayer {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }
}
