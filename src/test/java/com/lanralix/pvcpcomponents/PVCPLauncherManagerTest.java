/*
 * Installs an app with a launcher entry and checks what the launcher module starts. When the
 * package is present it starts that app's activity; otherwise it opens the store URL with a view
 * intent.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.evraro.MainActivity;
import com.evraro.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PVCPLauncherManagerTest {
  @Test
  public void opensTheAppOrItsStorePage() {
    MainActivity app = RunningApp.start();
    ComponentName reader = new ComponentName("com.passbook.reader", "com.passbook.reader.Main");
    ShadowPackageManager packages = shadowOf(app.getPackageManager());
    packages.addActivityIfNotPresent(reader);
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    // MAIN with the LAUNCHER category gives the package an entry activity, which is what the first
    // launch starts.
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    packages.addIntentFilterForActivity(reader, launcher);
    PVCPLauncherManager launch = RunningApp.module(app, "PVCPLauncherManager");

    launch.launch("com.passbook.reader", "market://details?id=com.passbook.reader");
    assertEquals(reader, shadowOf(app.getApplication()).getNextStartedActivity().getComponent());
    // No activity is registered for this package, so the second argument, the store URL, is viewed
    // instead.
    launch.launch("com.missing.reader", "market://details?id=com.missing.reader");
    Intent store = shadowOf(app.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=com.missing.reader", store.getDataString());
  }
}
