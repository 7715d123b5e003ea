/*
 * Installs viewer apps in the package manager and checks which of them the share module puts into
 * the system chooser. A listed share offers only the named packages, each with the shared URL
 * unless a JSON map gives it its own, and answers with the number offered. A share by MIME type
 * offers each app that views that type. When nothing matches, the answer is zero and no chooser is
 * started.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.evraro.RunningApp.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PVCPCustomShareManagerTest {
  @Test
  public void offersTheListedApps() throws Exception {
    MainActivity app = RunningApp.start();
    viewer(app, "com.maps", null);
    viewer(app, "com.chat", null);
    viewer(app, "com.other", null);
    PVCPCustomShareManager share = RunningApp.module(app, "PVCPCustomShareManager");
    Reply reply = new Reply();
    // Arguments: the URL, a comma-separated package list, the chooser title, and a JSON object
    // mapping a package to its own URL.
    share.share("https://site.test/villa", "com.maps,com.chat", "Share", "{\"com.maps\":\"geo:1,2\"}", reply);
    assertEquals(Arrays.asList(2), reply.values);
    // com.other is installed but not listed, so it is left out; com.maps gets its geo URL from the
    // map.
    assertEquals(Arrays.asList("com.chat https://site.test/villa", "com.maps geo:1,2"), offered(shadowOf(app.getApplication())));
  }

  @Test
  public void offersEveryViewerOfTheType() throws Exception {
    MainActivity app = RunningApp.start();
    viewer(app, "com.reader", "application/pdf");
    PVCPCustomShareManager share = RunningApp.module(app, "PVCPCustomShareManager");
    Reply reply = new Reply();
    share.shareByMimeType("https://site.test/e.pdf", "application/pdf", "Open", reply);
    assertEquals(Arrays.asList("com.reader https://site.test/e.pdf"), offered(shadowOf(app.getApplication())));
    shadowOf(app.getApplication()).clearNextStartedActivities();
    share.shareByMimeType("https://site.test/e.mp4", "video/mp4", "Open", reply);
    // com.reader's filter declares a data type and this plain share finds no match for it, so both
    // calls answer zero.
    share.share("https://site.test/e.pdf", "com.reader", "Share", "{}", reply);
    assertNull(shadowOf(app.getApplication()).getNextStartedActivity());
    assertEquals(Arrays.asList(1, 0, 0), reply.values);
  }

  /** Installs an app whose activity views the given type, or plain views with no type. */
  private static void viewer(MainActivity app, String packageName, String type) throws Exception {
    ComponentName viewer = new ComponentName(packageName, packageName + ".View");
    IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
    if (type != null) {
      filter.addDataType(type);
    }
    // The activity must exist before a filter can be attached to it.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
  }

  /** The package and URL of each app that the started chooser offers, in order. */
  private static List<String> offered(ShadowApplication application) {
    Intent chooser = application.getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    List<String> offered = new ArrayList<>();
    for (Parcelable extra : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
      Intent intent = (Intent) extra;
      offered.add(intent.getComponent().getPackageName() + " " + intent.getDataString());
    }
    // Sorting makes the check independent of the order the chooser lists its intents.
    Collections.sort(offered);
    return offered;
  }
}
