/*
 * Keeps the app's screen orientation in sync between native code and the JavaScript layer. A
 * broadcast receiver listens for intents whose action equals ORIENTATION_DIDCHANGE_EVENT. It is
 * registered while the host activity is resumed and removed when it pauses, and it stores each new
 * orientation in a static field and forwards it to JavaScript as an event of the same name. Static
 * lock methods record the requested mode in another static field and ask the activity for a fixed
 * orientation, while thin bridge methods call them with the current activity. Two synchronous
 * bridge methods read both static fields back as strings.
 */
package com.lanralix.pvcpcomponents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Parcelable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class PVCPOrientationManager extends ReactContextBaseJavaModule implements LifecycleEventListener {
  /**
   * Used both as the intent action the receiver filters on and as the JavaScript event name it
   * emits.
   */
  public static String ORIENTATION_DIDCHANGE_EVENT                  = "PVCPOrientationChanged";

  /**
   * Static, so every module instance shares it; it starts as portrait, so a first change to
   * portrait after startup emits nothing.
   */
  private static int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
  private BroadcastReceiver receiver = null;

  private enum ORIENTATIONS {
    ALL,
    LANDSCAPE,
    LANDSCAPE_LEFT,
    LANDSCAPE_RIGHT,
    PORTRAIT,
    PORTRAIT_USIDEDOWN
  }

  public PVCPOrientationManager(final ReactApplicationContext ctx) {
    super(ctx);

    receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Intents without a Configuration under "newConfig" are ignored.
        Parcelable extra = intent.getParcelableExtra("newConfig");
        if (!(extra instanceof Configuration)) {
          return;
        }
        Configuration newConfig = (Configuration) extra;
        // I set the new orientation if the last doesnt correspond to the
        // New one.
        if (newConfig.orientation != currentOrientation){
          // Only a real change emits, so repeated broadcasts with the same orientation produce a
          // single event.
          currentOrientation = newConfig.orientation;
          WritableMap params = Arguments.createMap();
              // Any orientation other than portrait, including an undefined one, is reported as
              // "landscape".
              params.putString("orientation", (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : "landscape");
          // Send it to the React Layer.
          if (ctx.hasActiveCatalystInstance()) {
              // Skipped when no JavaScript instance is running, but currentOrientation has already
              // been updated, so currentOrientation() still returns the new value.
              ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(ORIENTATION_DIDCHANGE_EVENT, params);
          }

        }
      }
    };

    // This registration is what makes the bridge call onHostResume and onHostPause below.
    ctx.addLifecycleEventListener(this);
  }

  @Override
  public void onHostResume() {
    Activity activity = getCurrentActivity();
    // With no activity nothing is registered, which leaves the following pause to hit the
    // not-registered case.
    if (activity == null) {
      return;
    }
    // Android 33 and above expect an exported or not-exported flag on dynamic receivers.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      activity.registerReceiver(receiver, new IntentFilter(ORIENTATION_DIDCHANGE_EVENT), Context.RECEIVER_NOT_EXPORTED);
    } else {
      activity.registerReceiver(receiver, new IntentFilter(ORIENTATION_DIDCHANGE_EVENT));
    }
  }

  @Override
  public void onHostPause() {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    try {
      // unregisterReceiver throws IllegalArgumentException when the receiver is not registered
      // with that activity, for example after a resume that found no activity; the exception is
      // printed and swallowed.
      activity.unregisterReceiver(receiver);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onHostDestroy() {
  }

  @Override
  public String getName() {
    return "PVCPOrientationManager";
  }

  /**
   * Starts as PORTRAIT and changes only through the lock methods, so allowedOrientations() reports
   * "portrait" until one of them runs.
   */
  private static ORIENTATIONS allowedOrientation = ORIENTATIONS.PORTRAIT;

  /**
   * A null activity skips the request, but the calling lock method has already recorded its mode
   * in allowedOrientation.
   */
  public static void changeOrientation(Activity activity, int orientation) {
    if (activity != null)
      activity.setRequestedOrientation(orientation);
  }

  public static void lockToLandscape(Activity activity) {
    allowedOrientation = ORIENTATIONS.LANDSCAPE;
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  public static void lockToLandscapeLeft(Activity activity) {
    allowedOrientation = ORIENTATIONS.LANDSCAPE_LEFT;
    // Records LANDSCAPE_LEFT while requesting the same screen orientation as lockToLandscape;
    // allowedOrientations() reports both as "landscape".
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
  }

  public static void lockToLandscapeRight(Activity activity) {
    allowedOrientation = ORIENTATIONS.LANDSCAPE_RIGHT;
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
  }

  public static void lockToPortrait(Activity activity) {
    allowedOrientation = ORIENTATIONS.PORTRAIT;
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  public static void lockToPortraitUpsideDown(Activity activity) {
    allowedOrientation = ORIENTATIONS.PORTRAIT_USIDEDOWN;
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
  }

  public static void unlockAllOrientations(Activity activity) {
    allowedOrientation = ORIENTATIONS.ALL;
    // SCREEN_ORIENTATION_UNSPECIFIED leaves the choice of orientation to the system.
    changeOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
  }

  /**
   * Synchronous, so JavaScript gets the string as a direct return value; PORTRAIT and
   * PORTRAIT_USIDEDOWN map to "portrait", the three landscape values to "landscape", and ALL to
   * "all".
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String allowedOrientations() {
    if (allowedOrientation == ORIENTATIONS.PORTRAIT || allowedOrientation == ORIENTATIONS.PORTRAIT_USIDEDOWN) {
      return "portrait";
    }
    else if (allowedOrientation == ORIENTATIONS.LANDSCAPE || allowedOrientation == ORIENTATIONS.LANDSCAPE_LEFT || allowedOrientation == ORIENTATIONS.LANDSCAPE_RIGHT) {
      return "landscape";
    }
    else {
      return "all";
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String currentOrientation() {
    // Same rule as the emitted event: anything but portrait is "landscape".
    return (currentOrientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : "landscape";
  }

  /**
   * Each bridge method passes the current activity to its static twin of the same name, so native
   * code can apply the same locks without going through the bridge.
   */
  @ReactMethod
  public void lockToLandscape() {
    lockToLandscape(getCurrentActivity());
  }

  @ReactMethod
  public void lockToLandscapeLeft() {
    lockToLandscapeLeft(getCurrentActivity());
  }

  @ReactMethod
  public void lockToLandscapeRight() {
    lockToLandscapeRight(getCurrentActivity());
  }

  @ReactMethod
  public void lockToPortrait() {
    lockToPortrait(getCurrentActivity());
  }

  @ReactMethod
  public void lockToPortraitUpsideDown() {
    lockToPortraitUpsideDown(getCurrentActivity());
  }

  @ReactMethod
  public void unlockAllOrientations() {
    unlockAllOrientations(getCurrentActivity());
  }
}
