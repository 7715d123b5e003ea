/*
 * Starts the YouTube player from its module and follows the player activity. The started intent
 * carries the API token, and creating the activity loads the video into the view inside its layout
 * and leaves it finishing. Only request code 1 reloads the video on a result, and an
 * initialization failure shows a dialog.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PVCPYoutubePlayerTest {
  @Test
  public void playsFullScreenUntilTheVideoEnds() {
    MainActivity app = RunningApp.start();
    PVCPYoutubePlayerManager youtube = RunningApp.module(app, "PVCPYoutubePlayerManager");
    youtube.playFullScreen("dQw4w9WgXcQ", "api-token");
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(PVCPYoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("api-token", started.getStringExtra("apiToken"));

    PVCPYoutubePlayerActivity player = Robolectric.buildActivity(PVCPYoutubePlayerActivity.class, started).create().get();
    // The player view is the first child of the activity's root layout.
    ViewGroup layout = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    YouTubePlayerView view = (YouTubePlayerView) layout.getChildAt(0);
    assertEquals("dQw4w9WgXcQ", view.loadedVideoId);
    assertTrue(player.isFinishing());

    // Clearing the loaded id lets the next calls show whether a result reloads it.
    view.loadedVideoId = null;
    // Request code 2 leaves the view untouched.
    player.onActivityResult(2, Activity.RESULT_OK, null);
    assertNull(view.loadedVideoId);
    player.onActivityResult(1, Activity.RESULT_OK, null);
    assertEquals("dQw4w9WgXcQ", view.loadedVideoId);

    player.onInitializationFailure(view, YouTubeInitializationResult.SERVICE_MISSING);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
