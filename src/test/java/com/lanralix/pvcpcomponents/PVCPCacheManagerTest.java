/*
 * Drives the cache and image-size modules as JavaScript would, collecting each callback's answer
 * in a Reply. The cache test runs a put, read, remove and empty cycle on one key. The image test
 * measures a small PNG and a missing file.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.evraro.RunningApp.Reply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PVCPCacheManagerTest {
  @Test
  public void cachesForJavaScript() {
    MainActivity app = RunningApp.start();
    PVCPCacheManager cache = RunningApp.module(app, "PVCPCacheManager");
    Reply reply = new Reply();
    cache.putObject("offers", "json", "[1,2]", reply);
    cache.isCached("offers", "json", reply);
    cache.getObject("offers", "json", reply);
    cache.removeObject("offers", "json", reply);
    cache.isCached("offers", "json", reply);
    cache.putObject("offers", "json", "[3]", reply);
    cache.empty(reply);
    cache.getObject("offers", "json", reply);
    // Trace: put gives true, cached true, read "[1,2]", remove true, cached false, the second put
    // true, empty true, and the read after empty gives null.
    assertEquals(Arrays.asList(true, true, "[1,2]", true, false, true, true, null), reply.values);
  }

  @Test
  public void measuresImages() throws Exception {
    MainActivity app = RunningApp.start();
    PVCPAndroidImageManager images = RunningApp.module(app, "PVCPAndroidImageManager");
    File png = new File(app.getCacheDir(), "image.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    Reply error = new Reply();
    Reply size = new Reply();
    images.getSize(png.toURI().toString(), error, size);
    images.getSize(new File(app.getCacheDir(), "missing.png").toURI().toString(), error, size);
    // The size callback gets two arguments, which Reply keeps as one list, so the 3 by 2 PNG gives
    // [3, 2]; the missing file reaches only the error callback.
    assertEquals(Arrays.asList(Arrays.asList(3, 2)), size.values);
    assertEquals(1, error.values.size());
  }
}
