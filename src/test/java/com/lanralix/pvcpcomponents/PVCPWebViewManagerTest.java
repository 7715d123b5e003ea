/*
 * Builds a PVCPWebView through its manager and drives it as React Native would. Props and commands
 * load pages, with HTML loaded as base64 data, and back navigation reports its state. Custom URL
 * schemes are swallowed and turned into JavaScript events with decoded payloads. Requests to the
 * Ogone host are blocked only when the ogoneEject prop is set.
 */
package com.lanralix.pvcpcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evraro.MainActivity;
import com.evraro.RunningApp;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class PVCPWebViewManagerTest {
  private MainActivity app;
  private PVCPWebViewManager manager;
  private WebView view;

  @Before
  public void createView() {
    app = RunningApp.start();
    manager = RunningApp.module(app, "PVCPWebView");
    // Each test gets a new view with tag 7, built on a themed context over the running app's React
    // context.
    view = manager.createView(7, new ThemedReactContext(app.getReactContext(), app));
  }

  @Test
  public void loadsPropsAndCommands() {
    ShadowWebView web = shadowOf(view);
    manager.updateProperties(view, Collections.singletonMap("html", "<p>villa #3, 100%</p>"));
    assertEquals("<p>villa #3, 100%</p>", lastHtml(web));
    manager.updateProperties(view, Collections.singletonMap("url", "https://site.test/a"));
    assertEquals("https://site.test/a", web.getLastLoadedUrl());
    Map<String, Integer> commands = manager.getCommandsMap();
    // Command arguments are given as a lambda that returns the same string for any index.
    manager.receiveCommand(view, commands.get("setUrl"), index -> "https://site.test/b");
    assertEquals("https://site.test/b", web.getLastLoadedUrl());
    manager.receiveCommand(view, commands.get("setHtml"), index -> "");
    // An empty setHtml leaves the last loaded page as it was.
    assertEquals("<p>villa #3, 100%</p>", lastHtml(web));
    manager.receiveCommand(view, commands.get("setHtml"), index -> "<p>#4</p>");
    assertEquals("<p>#4</p>", lastHtml(web));
    web.pushEntryToHistory("https://site.test/a");
    web.pushEntryToHistory("https://site.test/b");
    manager.receiveCommand(view, commands.get("goBack"), null);
    // Idling runs the queued work so the back call is counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, web.getGoBackInvocations());
    manager.receiveCommand(view, commands.get("goBack"), null);
    List<Object> events = RunningApp.events(app);
    assertEquals("onNavigationStateChange", events.get(0));
    // The first event is a navigation-state change with canGoBack false, and onCantGoBack follows
    // it.
    assertEquals(false, ((Map<?, ?>) events.get(1)).get("canGoBack"));
    assertEquals("onCantGoBack", events.get(2));
  }

  @Test
  public void turnsCustomSchemesIntoEvents() {
    WebViewClient client = shadowOf(view).getWebViewClient();
    for (String url : new String[] {"gotopayment://amount%3D12", "webviewpushbasketquantity://3", "webviewpushtitle://7",
        "eticketisready://TRUE", "eticketisready://no", "webviewpushnativescene://map", "webviewpushbasketactivities://a%2Cb",
        "webviewpushvillalabel://Villa%2012"}) {
      // Every custom scheme is consumed, whatever its payload.
      assertTrue(client.shouldOverrideUrlLoading(view, url));
    }
    assertFalse(client.shouldOverrideUrlLoading(view, "https://site.test/c"));
    // Payloads are URL-decoded, so amount%3D12 becomes amount=12. A navigation-state change with
    // default fields comes between the basket and title events, and the two eticketisready URLs
    // give one onETicketReady with a null payload.
    assertEquals(String.join("|", "onGoToPayment", "{params=amount=12}", "onBasketChange", "{items=3}",
        "onNavigationStateChange", "{canGoBack=false, canGoForward=false, errorCode=0, errorDescription=, loading=false, url=null}",
        "onTitleChange", "{titleID=7}", "onETicketReady", "null", "onNativeScreenLoad", "{nativeScreenKey=map}",
        "onActivitiesBooked", "{activities=a,b}", "onVillaNumberChanged", "{villaLabel=Villa 12}"), joined(RunningApp.events(app)));
  }

  @Test
  public void ejectsOgoneOnlyWhenAsked() {
    WebViewClient client = shadowOf(view).getWebViewClient();
    // Without the prop, even a request to the Ogone host passes through.
    assertNull(client.shouldInterceptRequest(view, "https://secure.ogone.com/pay"));
    manager.updateProperties(view, Collections.singletonMap("ogoneEject", true));
    assertNull(client.shouldInterceptRequest(view, "https://site.test/pay"));
    // With the prop, only the Ogone host is answered, by a response with no data; other hosts
    // still pass.
    assertNull(client.shouldInterceptRequest(view, "https://secure.ogone.com/pay").getData());
  }

  /** The page as the WebView reads it: only base64 data keeps a "#" or "%" as it is. */
  private static String lastHtml(ShadowWebView web) {
    assertEquals("base64", web.getLastLoadData().encoding);
    return new String(Base64.decode(web.getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8);
  }

  private static String joined(List<Object> events) {
    StringBuilder text = new StringBuilder();
    for (Object event : events) {
      // A TreeMap orders payload keys so the joined text does not depend on map order.
      text.append(text.length() == 0 ? "" : "|").append(event instanceof Map ? new TreeMap<>((Map<?, ?>) event) : event);
    }
    return text.toString();
  }
}
