/*
 * Plays one YouTube video in a full-screen activity that PVCPYoutubePlayerManager starts. onCreate
 * builds the layout in code, reads the apiToken extra and starts player initialization.
 * onInitializationSuccess then loads the youtubeID extra and closes the activity when playback
 * ends. A recoverable initialization failure shows a dialog whose result triggers another
 * initialization in onActivityResult, and each time the window gains focus the system bars are
 * hidden again.
 */
package com.lanralix.pvcpcomponents;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * A full screen {@link YouTubeBaseActivity} that plays a single video with a {@link YouTubePlayer}
 * and closes itself when the video ends.
 */
public class PVCPYoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

  // REQUEST CODES
  private static final int RECOVERY_REQUEST = 1;

  /**
   * Kept as fields so onActivityResult can retry initialization and onWindowFocusChanged can
   * reapply flags.
   */
  private YouTubePlayerView _youTubeView;
  private View _decorView;
  private String _apiToken;

  // ON ACTIVITY CALLBACKS

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    _decorView = getWindow().getDecorView();
    // A full-screen container centers the player view, which matches the width and wraps its
    // height.
    LinearLayout linearLayout = new LinearLayout(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT);
    layoutParams.gravity = Gravity.CENTER;
    linearLayout.setLayoutParams(layoutParams);

    // Initializing video player with developer key
    _youTubeView = new YouTubePlayerView(this);
    LinearLayout.LayoutParams playerViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    playerViewParams.gravity = Gravity.CENTER;
    _youTubeView.setLayoutParams(playerViewParams);
    linearLayout.addView(_youTubeView);
    setContentView(linearLayout);

    // The launching intent must carry extras; getExtras() returns null otherwise and this call
    // throws.
    _apiToken = getIntent().getExtras().getString("apiToken");
    _youTubeView.initialize(_apiToken, this);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Flags are reapplied on every focus gain because the system can clear them, for example when
    // a dialog or the status bar takes focus.
    if (hasFocus) {
      // Sticky immersive mode exists from KitKat on; older versions get the same flags without it.
      int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getFullscreenFlagsImmersive() : getFullscreenFlagsLegacy();
      _decorView.setSystemUiVisibility(flags);
    }
  }

  // PLAYER INITIALIZATION LISTENER

  @Override
  public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
    // On a restored player the video state already exists, so only the listener is set up again;
    // the video is loaded only on a fresh start.
        player.setShowFullscreenButton(false);
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
              @Override
              public void onLoading() { }

              @Override
              public void onLoaded(String videoID) { }

              @Override
              public void onAdStarted() { }

              @Override
              public void onVideoStarted() { }

              @Override
              public void onVideoEnded() {
                // Closing the activity returns to the caller without setting any result data.
                finish();
              }

              @Override
              public void onError(YouTubePlayer.ErrorReason errorReason) {
              }
            });
    if (!wasRestored) {
        // loadVideo begins playback as soon as the video has loaded.
        player.loadVideo(getIntent().getExtras().getString("youtubeID"));
    }
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
    // The recovery dialog's result comes back to onActivityResult, which retries.
    if (errorReason.isUserRecoverableError()) {
      errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // resultCode is not checked, so any return from the recovery dialog starts a new
    // initialization.
    if (requestCode == RECOVERY_REQUEST) {
      // Retry initialization if user performed a recovery action
      if (_apiToken != null) {
        _youTubeView.initialize(_apiToken, this);
      }
    }
  }

  /**
   * TargetApi only quiets lint; the SDK check in onWindowFocusChanged keeps this method off older
   * versions.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private int getFullscreenFlagsImmersive() {
    return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
  }

  private int getFullscreenFlagsLegacy() {
    return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
  }

}
