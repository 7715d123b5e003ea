/*
 * Checks the configuration module's constants and its location checks. The launch flags are
 * strings ("1", "0") while the count is a number. env follows setEnv while bundleEnv keeps the
 * build's value, and location counts as enabled only once fine location is granted.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.evraro.RunningApp.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PVCPConfigurationManagerTest {
  private static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
  private static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";

  @Test
  public void countsLaunchesAndKeepsTheEnvironment() {
    MainActivity app = RunningApp.start();
    PVCPConfigurationManager configuration = RunningApp.module(app, "PVCPConfigurationManager");
    Map<String, Object> first = configuration.getConstants();
    assertEquals(Arrays.asList("1", 0, "production", "1", "1.0"),
        Arrays.asList(first.get("isFirstLaunch"), first.get("launchesCount"), first.get("env"), first.get("build"), first.get("version")));
    configuration.setEnv("staging");
    Map<String, Object> next = configuration.getConstants();
    // Between the two reads the count goes from 0 to 1 and the first-launch flag drops to "0", all
    // within one app run.
    assertEquals(Arrays.asList("0", 1, "staging", "production"),
        Arrays.asList(next.get("isFirstLaunch"), next.get("launchesCount"), next.get("env"), next.get("bundleEnv")));
  }

  @Test
  public void asksForLocation() {
    MainActivity app = RunningApp.start();
    PVCPConfigurationManager configuration = RunningApp.module(app, "PVCPConfigurationManager");
    Reply reply = new Reply();
    configuration.isGeolocationEnabled(reply);
    shadowOf(app.getApplication()).grantPermissions(COARSE);
    configuration.isGeolocationEnabled(reply);
    configuration.requestGeoloationPermissions(reply);
    // The request asks for fine location alone, even though coarse is already granted.
    assertArrayEquals(new String[] {FINE}, shadowOf(app).getLastRequestedPermission().requestedPermissions);
    shadowOf(app.getApplication()).grantPermissions(FINE);
    configuration.isGeolocationEnabled(reply);
    // Coarse alone still gives false; the third value is the request's own answer, true, given
    // before fine is granted.
    assertEquals(Arrays.asList(false, false, true, true), reply.values);
  }
}
