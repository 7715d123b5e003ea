/*
 * Launches the whole app under Robolectric and checks its startup: the application class, App
 * Center with crash reporting, the first location permission request, immersive full-screen flags,
 * and that each named module answers to its name. It then shows that back does not finish the
 * activity. Once coarse location is held, a new launch asks for fine location instead.
 */
package com.evraro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void startsTheApp() {
    MainActivity app = RunningApp.start();
    assertSame(MainApplication.class, app.getApplication().getClass());
    assertTrue(AppCenter.isConfigured());
    assertTrue(Crashes.isEnabled().get());
    assertRequested(app, "android.permission.ACCESS_COARSE_LOCATION", 5678);
    // Masking with the three flags checks that each one is set while ignoring any other visibility
    // bits.
    int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    assertEquals(immersive, app.getWindow().getDecorView().getSystemUiVisibility() & immersive);
    for (String name : new String[] {"PVCPCacheManager", "PVCPAndroidImageManager", "PVCPConfigurationManager",
        "PVCPCustomShareManager", "PVCPLauncherManager", "PVCPOrientationManager", "PVCPYoutubePlayerManager", "PVCPWebView"}) {
      assertEquals(name, app.getNativeModule(name).getName());
    }
    app.onBackPressed();
    assertFalse(app.isFinishing());

    shadowOf(app.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");
    // The request code follows the permission asked for: 5678 for coarse, 1234 for fine.
    assertRequested(RunningApp.start(), "android.permission.ACCESS_FINE_LOCATION", 1234);
  }

  private static void assertRequested(MainActivity app, String permission, int requestCode) {
    // Only the last request is read, so each check must follow the launch it concerns.
    PermissionsRequest request = shadowOf(app).getLastRequestedPermission();
    assertArrayEquals(new String[] {permission}, request.requestedPermissions);
    assertEquals(requestCode, request.requestCode);
  }
}
