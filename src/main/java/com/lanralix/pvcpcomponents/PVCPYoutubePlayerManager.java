/*
 * Bridge module that JavaScript calls to play a YouTube video full screen by starting
 * PVCPYoutubePlayerActivity with the video ID and API token as intent extras.
 */
package com.lanralix.pvcpcomponents;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PVCPYoutubePlayerManager extends ReactContextBaseJavaModule {

  private static final int YOUTUBE_PLAYER_ACTIVITY = 987654;

  public PVCPYoutubePlayerManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "PVCPYoutubePlayerManager";
  }

  @ReactMethod
  public void playFullScreen(String youtubeID, String apiToken) {

    // Needs an activity in the foreground; with none, getCurrentActivity() returns null and the
    // launch below throws.
    final Activity currentActivity = getCurrentActivity();
    Intent intent = new Intent(currentActivity, PVCPYoutubePlayerActivity.class);

    // These extra keys must match the ones PVCPYoutubePlayerActivity reads in onCreate and
    // onInitializationSuccess.
    intent.putExtra("apiToken", apiToken);
    intent.putExtra("youtubeID", youtubeID);

    currentActivity.startActivityForResult(intent, YOUTUBE_PLAYER_ACTIVITY);

  }

}
