// Stand-in for the YouTube Android Player API, which no registry serves: see README.md.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Hands the listener a player that plays nothing: it keeps the id of the video it is asked to load
 * and reports that video as loading, loaded, started and ended.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
  /** The id of the last video loaded, for a run to read. */
  public String loadedVideoId;

  public YouTubePlayerView(Context context) {
    super(context);
  }

  public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
    listener.onInitializationSuccess(this, new YouTubePlayer() {
      private PlayerStateChangeListener mListener;

      @Override
      public void setShowFullscreenButton(boolean show) {
      }

      @Override
      public void setPlayerStateChangeListener(PlayerStateChangeListener stateListener) {
        mListener = stateListener;
      }

      @Override
      public void loadVideo(String videoId) {
        loadedVideoId = videoId;
        // All four arrive at once here, not as real playback goes.
        mListener.onLoading();
        mListener.onLoaded(videoId);
        mListener.onVideoStarted();
        mListener.onVideoEnded();
      }
    }, false);
  }
}
