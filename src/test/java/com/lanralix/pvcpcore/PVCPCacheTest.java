/*
 * Tests the file cache against Robolectric's application. Objects and bitmaps round-trip by key
 * and extension, and empty clears the cache folder. Empty names and an unstarted cache store
 * nothing, and file names depend on whether the app is debuggable.
 */
package com.lanralix.pvcpcore;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PVCPCacheTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void startCache() {
    PVCPApplicationTools.start(app);
    // The static context outlives a test, so it is cleared before each start to begin from the
    // current application.
    PVCPCache._context = null;
    PVCPCache.start(app);
  }

  @Test
  public void keepsObjectsAndImages() {
    PVCPCache.putObject(new ArrayList<>(Arrays.asList("a", "b")), "key", "list");
    assertEquals(Arrays.asList("a", "b"), PVCPCache.getObject("key", "list"));
    PVCPCache.putImage(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), "key", "png");
    Bitmap image = PVCPCache.getImage("key", "png");
    assertEquals(Arrays.asList(4, 3), Arrays.asList(image.getWidth(), image.getHeight()));
    PVCPCache.empty();
    assertFalse(PVCPCache.isCached("key", "list"));
    assertTrue(PVCPFile.isDirectoryEmpty(PVCPCache.getCachePath()));
  }

  @Test
  public void refusesEmptyNamesAndWaitsForStart() {
    PVCPCache.putObject("value", "", "ext");
    // An empty key or a null extension writes no file.
    PVCPCache.putObject("value", "key", null);
    assertTrue(PVCPFile.isDirectoryEmpty(PVCPCache.getCachePath()));
    PVCPCache._context = null;
    PVCPCache.putObject("value", "key", "ext");
    // With no context, the put stores nothing and the get returns null.
    assertNull(PVCPCache.getObject("key", "ext"));
    PVCPCache.start(app);
    assertFalse(PVCPCache.isCached("key", "ext"));
  }

  @Test
  public void namesFilesByBuild() {
    // A release build names a file by the MD5 of its key and value, over all their characters.
    assertTrue(new File(PVCPCache.getCacheFilePath("key", "ext")).getName().matches("[0-9A-F]{32}\\.[0-9A-F]{32}"));
    PVCPCache.putObject("Tokyo", "東京", "txt");
    PVCPCache.putObject("Osaka", "大阪", "txt");
    // Keys in another script still get separate files, so each value reads back under its own key.
    assertEquals("Tokyo", PVCPCache.getObject("東京", "txt"));
    // isDebug reads the flags on each call, so setting the flag here switches naming to the plain
    // key.ext form at once.
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    assertEquals(PVCPCache.getCachePath() + "/key.ext", PVCPCache.getCacheFilePath("key", "ext"));
  }
}
