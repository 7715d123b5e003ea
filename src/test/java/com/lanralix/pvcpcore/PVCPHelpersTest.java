/*
 * Checks the PVCP helpers under Robolectric, which lets Bitmap, the Application and ShadowLog run
 * on the JVM: number parsing, splitting, MD5 hex, whole-day spans, density conversion, bitmap
 * scaling and debug-only logging.
 */
package com.lanralix.pvcpcore;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PVCPHelpersTest {
  @Test
  public void tellsNumbers() {
    for (String number : new String[] {"12", "-3.5", ".5", "+7"}) {
      assertTrue(number, PVCPString.isNumber(number));
    }
    for (String text : new String[] {"", "+", "5.", "1e3", "a1"}) {
      assertFalse(text, PVCPString.isNumber(text));
    }
  }

  @Test
  public void splitsOnTheDelimiter() {
    // Delimiters at either end give no empty piece, but the doubled one in the middle gives one
    // empty string.
    assertArrayEquals(new String[] {"a", "", "b"}, PVCPString.split("::a::::b::", "::"));
    assertArrayEquals(new String[] {"a"}, PVCPString.split("a", ","));
    // An empty delimiter throws NullPointerException instead of returning pieces.
    assertThrows(NullPointerException.class, () -> PVCPString.split("a,b", ""));
  }

  @Test
  public void hashesToThirtyTwoDigits() {
    // The hex is padded with leading zeros to 32 digits.
    assertEquals("0000000018e6137ac2caab16074784a6", PVCPEncoding.lowerMD5("jk8ssl"));
    assertEquals("D41D8CD98F00B204E9800998ECF8427E", PVCPEncoding.upperMD5(""));
  }

  @Test
  public void countsWholeDays() {
    Date start = new Date(0);
    Date later = new Date(36 * 60 * 60 * 1000L);
    // 36 hours is 1.5 days, counted as 1 whole day in either order, never -1.
    assertEquals(Arrays.asList(1, 1), Arrays.asList(PVCPDate.daysUntil(start, later), PVCPDate.daysUntil(later, start)));
  }

  @Test
  @Config(qualifiers = "hdpi")
  public void convertsAtTheScreenDensity() {
    PVCPApplicationTools.start(RuntimeEnvironment.getApplication());
    // hdpi is density 1.5, so 3 dp is 4.5 px, which comes back as 4 with the fraction dropped.
    assertEquals(4, PVCPDevice.dp2px(3));
    assertEquals(5 / 1.5f, PVCPDevice.px2dp(5), 0.0001f);
  }

  @Test
  public void scalesToTheShorterSide() {
    // The shorter side goes to 50 and the ratio is kept, so 100 by 200 becomes 50 by 100.
    Bitmap portrait = PVCPBitmap.scaledBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888), 50, 50);
    Bitmap landscape = PVCPBitmap.scaledBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 50, 50);
    assertEquals(Arrays.asList(50, 100, 100, 50),
        Arrays.asList(portrait.getWidth(), portrait.getHeight(), landscape.getWidth(), landscape.getHeight()));
  }

  @Test
  public void logsOnlyInADebuggableApp() {
    Application app = RuntimeEnvironment.getApplication();
    PVCPApplicationTools.start(app);
    PVCPLog.w("quiet", "release");
    PVCPBenchMark.startTracking("quiet");
    PVCPBenchMark.stopTracking("quiet");
    // Setting the flag after start still turns logging on, so it is checked at each call.
    app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    PVCPLog.w("loud", "debug");
    PVCPBenchMark.startTracking("loud");
    PVCPBenchMark.stopTracking("loud", "done");
    StringBuilder logged = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      logged.append(item.tag).append(' ').append(item.msg).append('\n');
    }
    assertFalse(logged.toString(), logged.toString().contains("quiet"));
    // The benchmark line holds whole milliseconds and the extra text after a dash.
    assertTrue(logged.toString(), logged.toString().matches(
        "(?s).*]/loud debug\n.*loud: \\d+ ms - done\n.*"));
  }
}
