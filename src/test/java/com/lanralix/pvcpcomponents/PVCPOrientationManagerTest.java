/*
 * Checks the orientation module three ways. Rotating the device updates its current orientation
 * and sends one event per rotation to JavaScript. Each lock call sets the activity's requested
 * orientation and the reported allowed set, and both query methods are synchronous React methods.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.facebook.react.bridge.ReactMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PVCPOrientationManagerTest {
  @Test
  public void rotationReachesJavaScript() {
    // launch keeps the controller, which is needed to push configuration changes into the running
    // activity.
    ActivityController<MainActivity> controller = RunningApp.launch();
    MainActivity app = controller.get();
    PVCPOrientationManager orientation = RunningApp.module(app, "PVCPOrientationManager");
    rotate(controller, "+land");
    assertEquals("landscape", orientation.currentOrientation());
    rotate(controller, "+port");
    assertEquals("portrait", orientation.currentOrientation());
    // Events arrive as name then payload, oldest first, so two rotations give four entries.
    assertEquals(Arrays.asList("PVCPOrientationChanged", Collections.singletonMap("orientation", "landscape"),
        "PVCPOrientationChanged", Collections.singletonMap("orientation", "portrait")), RunningApp.events(app));
  }

  @Test
  public void locksTheActivity() {
    MainActivity app = RunningApp.start();
    PVCPOrientationManager orientation = RunningApp.module(app, "PVCPOrientationManager");
    orientation.lockToLandscapeRight();
    // Landscape right maps to reverse landscape, yet allowedOrientations reports only "landscape",
    // not which side.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, app.getRequestedOrientation());
    assertEquals("landscape", orientation.allowedOrientations());
    orientation.lockToPortraitUpsideDown();
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, app.getRequestedOrientation());
    assertEquals("portrait", orientation.allowedOrientations());
    orientation.unlockAllOrientations();
    // Unlocking hands the choice back to the system and reports "all".
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, app.getRequestedOrientation());
    assertEquals("all", orientation.allowedOrientations());
  }

  @Test
  public void answersJavaScriptSynchronously() throws NoSuchMethodException {
    // React Native hands a method's return value back to JavaScript only when it is marked synchronous.
    for (String name : new String[] {"allowedOrientations", "currentOrientation"}) {
      assertTrue(PVCPOrientationManager.class.getMethod(name).getAnnotation(ReactMethod.class).isBlockingSynchronousMethod());
    }
  }

  private static void rotate(ActivityController<MainActivity> controller, String qualifiers) {
    RuntimeEnvironment.setQualifiers(qualifiers);
    controller.configurationChange();
    // Idling the main looper runs work queued by the change before the next assertions read the
    // results.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
