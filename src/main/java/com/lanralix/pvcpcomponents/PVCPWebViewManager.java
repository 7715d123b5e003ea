/*
 * Provides a React Native WebView component and carries messages both ways between its page and
 * JavaScript. JavaScript loads content through the html and url props or through numbered
 * commands, and can block one payment host with ogoneEject. The page answers by navigating to
 * custom-scheme URLs, which the nested client catches, cancels and turns into direct events
 * carrying the rest of the URL. Other navigations go ahead and their URL is stored in _url. Page
 * start, finish, error and back or forward moves each emit a navigation-state event that
 * createEvent builds from the view's history and _url.
 */
package com.lanralix.pvcpcomponents;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.lanralix.pvcpcore.PVCPString;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class PVCPWebViewManager extends ViewGroupManager<WebView> {
  /**
   * Each ON_ name is both the native event name and the JavaScript prop that receives it, as
   * mapped in getExportedCustomDirectEventTypeConstants.
   */
  private static final    String ON_STATE                                        = "onNavigationStateChange";
  private static final    String ON_GO_TO_PAYMENT                                = "onGoToPayment";
  private static final    String ON_BASKET                                       = "onBasketChange";
  private static final    String ON_BACK                                         = "onCantGoBack";
  private static final    String ON_FORWARD                                      = "onCantGoForward";
  private static final    String ON_ETICKET                                      = "onETicketReady";
  private static final    String ON_NATIVE_SCREEN                                = "onNativeScreenLoad";
  private static final    String ON_ACTIVITIES_BOOKED                            = "onActivitiesBooked";
  private static final    String ON_TITLE                                        = "onTitleChange";


  private static final    String ON_VILLA_NUMBER_CHANGED                         = "onVillaNumberChanged";

  /**
   * Command IDs; JavaScript uses the names in getCommandsMap, which resolve to these numbers for
   * receiveCommand.
   */
  private static final    int    RELOAD                                          = 3;
  private static final    int    GO_BACK                                         = 1;
  private static final    int    GO_FORWARD                                      = 2;
  private static final    int    SETHTML                                         = 4;
  private static final    int    SETURL                                          = 5;
  private static final    int    STOPLOADING                                     = 6;
  /**
   * Prefixes the page navigates to in order to message native code; shouldOverrideUrlLoading
   * matches them with startsWith, and whatever follows the prefix becomes the event payload.
   */
  private static          String GO_TO_PAYMENT                                   = "gotopayment://";
  private static          String CHANGE_BASKET                                   = "webviewpushbasketquantity://";
  private static          String ETICKET_READY                                   = "eticketisready://";
  private static          String LOAD_NATIVE_SCREEN                              = "webviewpushnativescene://";
  private static          String ACTIVITIES_BOOKED                               = "webviewpushbasketactivities://";
  private static          String VILLA_NUMBER_CHANGED                            = "webviewpushvillalabel://";
  private static          String CHANGE_TITLE                                    = "webviewpushtitle://";

  private static          String OGONE_BASE_URL                                  = "https://secure.ogone.com";
  /**
   * Held by the manager, so every WebView it creates shares it: the last URL let through by
   * shouldOverrideUrlLoading, reported in every createEvent map and null until the first such
   * navigation.
   */
  private                 String _url;
  /**
   * Also shared by all views of this manager and read on every request by shouldInterceptRequest.
   */
  private                 boolean _ogoneEject                                    = false;

  @ReactProp(name="html")
  public void setHtml(WebView wv, String html){
    // Base64 keeps "#" and "%" as they are; loadData reads any other data as URL-encoded.
    wv.loadData(Base64.encodeToString(String.valueOf(html).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),"text/html","base64");
  }

  @ReactProp(name="url")
  public void setUrl(WebView wv, String url){
    wv.loadUrl(url);
  }

  @ReactProp(name="ogoneEject")
  public void setOgoneEject(WebView wv, boolean eject){
    this._ogoneEject = eject;
  }

  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
      // registrationName equals the event name in every entry, so the JavaScript prop carries the
      // same name as the event.
      return MapBuilder.builder()
        .put(ON_BASKET, MapBuilder.of("registrationName", ON_BASKET))
        .put(ON_BACK, MapBuilder.of("registrationName", ON_BACK))
        .put(ON_ETICKET, MapBuilder.of("registrationName", ON_ETICKET))
        .put(ON_FORWARD, MapBuilder.of("registrationName", ON_FORWARD))
        .put(ON_STATE, MapBuilder.of("registrationName", ON_STATE))
        .put(ON_TITLE, MapBuilder.of("registrationName", ON_TITLE))
        .put(ON_NATIVE_SCREEN, MapBuilder.of("registrationName", ON_NATIVE_SCREEN))
        .put(ON_ACTIVITIES_BOOKED, MapBuilder.of("registrationName", ON_ACTIVITIES_BOOKED))
        .put(ON_VILLA_NUMBER_CHANGED, MapBuilder.of("registrationName", ON_VILLA_NUMBER_CHANGED))
        .put(ON_GO_TO_PAYMENT, MapBuilder.of("registrationName", ON_GO_TO_PAYMENT))
        .build();
  }
  @Override
  public Map<String,Integer> getCommandsMap() {
    return MapBuilder.of("goBack",GO_BACK,"goForward",GO_FORWARD,"reload",RELOAD,"setHtml",SETHTML,"setUrl", SETURL,"stopLoading", STOPLOADING);
  }
  @Override
  protected WebView createViewInstance(ThemedReactContext reactContext) {
    // The view's context is the ThemedReactContext, which notifyEvent later casts back to
    // ReactContext to reach the event emitter.
    WebView wv = new WebView(reactContext);
    wv.setVerticalScrollBarEnabled(false);
    wv.setWebViewClient(new PVCPWebViewClient());
    wv.setWebChromeClient(new PVCPWebViewChromeClient());

    WebSettings settings = wv.getSettings();
    // Pages run with JavaScript and DOM storage on; zoom is off in every form, and wide viewport
    // with overview mode fits the page to the screen width.
    settings.setJavaScriptEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setBuiltInZoomControls(false);
    settings.setDisplayZoomControls(false);
    settings.setSupportZoom(false);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    return wv;
  }

  @Override
  public void receiveCommand(final WebView wv, final int commandID, final ReadableArray args){
    switch (commandID) {
      case GO_BACK:
      // With no history to go back to, JavaScript gets onCantGoBack instead, with a state map
      // whose canGoBack is false.
      if (wv.canGoBack()) {
        wv.goBack();
        // Posted to this thread's looper so the history is read on a later turn of the message
        // loop rather than right after the goBack call.
        new Handler().post(new Runnable() {
          @Override
          public void run() {
            notifyNavigationStateChange(wv, false, 0, null);
          }
        });
      } else {
        notifyEvent(wv, ON_BACK, createEvent(wv,false,0,null));      
      }
      break;

      case GO_FORWARD:
        // Mirrors GO_BACK, sending onCantGoForward when there is no forward history.
        if (wv.canGoForward()) {
          wv.goForward();
          new Handler().post(new Runnable() {
            @Override
            public void run() {
              notifyNavigationStateChange(wv, false, 0, null);
            }
          });
        } else {
          notifyEvent(wv, ON_FORWARD, createEvent(wv,false,0,null));      
        }
        break;

      case RELOAD:
        wv.reload();
        break;

      case SETHTML:
        // The value comes from index 0 of the command args; values PVCPString.isEmpty rejects are
        // ignored and the current page stays.
        String html = args.getString(0);
        if(!PVCPString.isEmpty(html)) {
          setHtml(wv, html);
        }
        break;

      case SETURL:
        String url = args.getString(0);
        if(!PVCPString.isEmpty(url)) {
          // Unlike the url prop, this path does not load empty values.
          wv.loadUrl(url);
        }
        break;

      case STOPLOADING:
        wv.stopLoading();
        break;
    }
  }

  private WritableMap createEvent(WebView webView, boolean loading, int errorCode, String errorDescription){
    WritableMap event = Arguments.createMap();
    // The history flags come from this view, but url is the manager-wide _url, the last URL any
    // view of this manager let through shouldOverrideUrlLoading.
    event.putBoolean("canGoBack",webView.canGoBack());
    event.putBoolean("canGoForward",webView.canGoForward());
    event.putInt("errorCode", errorCode);
    // A null description becomes an empty string, so the map always holds a string.
    event.putString("errorDescription", (errorDescription == null) ? "" :errorDescription);
    event.putBoolean("loading",loading);
    event.putString("url",this._url);
    return event;
  }

  private void notifyEvent(WebView webView, String eventName, WritableMap event){
    ReactContext reactContext = (ReactContext) webView.getContext();
    // receiveEvent targets the view's React tag from getId(), so only the component wrapping this
    // WebView gets the event.
    reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(webView.getId(), eventName, event);
  }

  private void notifyNavigationStateChange(WebView wv, boolean loading, int errorCode, String errorDescription){
    notifyEvent(wv, ON_STATE, createEvent(wv,loading,errorCode,errorDescription));
  }

  private class PVCPWebViewChromeClient extends WebChromeClient  {

  }

  private class PVCPWebViewClient extends WebViewClient {
    public WebResourceResponse shouldInterceptRequest(WebView view, String url){
      // With ogoneEject on, any request whose URL starts with OGONE_BASE_URL gets an HTML response
      // with no body instead of a network load.
      if(_ogoneEject && url.startsWith(OGONE_BASE_URL)) return new WebResourceResponse("text/html", "UTF-8", null);
      else return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Prefixes are tested in this order and the first match wins; every match returns true, so
      // the WebView never navigates to the scheme URL.
      if(url.startsWith(GO_TO_PAYMENT)) {
        String params = URLDecoder.decode(url.substring(GO_TO_PAYMENT.length()));
        WritableMap event = Arguments.createMap();
        event.putString("params",params);
        notifyEvent(view, ON_GO_TO_PAYMENT, event);
        return true;
      }else if(url.startsWith(CHANGE_BASKET)){
        WritableMap event = Arguments.createMap();
        event.putString("items",url.substring(CHANGE_BASKET.length()));
        notifyEvent(view, ON_BASKET, event);
        return true;
      }else if(url.startsWith(CHANGE_TITLE)){
        WritableMap event = Arguments.createMap();
        event.putString("titleID",url.substring(CHANGE_TITLE.length()));
        // A title change also emits a navigation-state event, sent before onTitleChange.
        notifyNavigationStateChange(view, false, 0, null);
        notifyEvent(view, ON_TITLE, event);
        return true;
      } else if(url.startsWith(ETICKET_READY)){
        boolean ready = Boolean.parseBoolean(url.substring(ETICKET_READY.length()));
        if(ready)
          notifyEvent(view, ON_ETICKET, null);
        return true;
      } else if(url.startsWith(LOAD_NATIVE_SCREEN)){
        WritableMap event = Arguments.createMap();
        event.putString("nativeScreenKey",url.substring(LOAD_NATIVE_SCREEN.length()));
        notifyEvent(view, ON_NATIVE_SCREEN, event);
        return true; 
      }else if(url.startsWith(ACTIVITIES_BOOKED)){
        String activities = URLDecoder.decode(url.substring(ACTIVITIES_BOOKED.length()));
        WritableMap event = Arguments.createMap();
        event.putString("activities",activities);
        notifyEvent(view, ON_ACTIVITIES_BOOKED, event);
        return true;
      }else if(url.startsWith(VILLA_NUMBER_CHANGED)){
        String villanum = URLDecoder.decode(url.substring(VILLA_NUMBER_CHANGED.length()));
        WritableMap event = Arguments.createMap();
        event.putString("villaLabel",villanum);
        notifyEvent(view, ON_VILLA_NUMBER_CHANGED, event);
        return true;
      }else {
        // Only ordinary navigations reach here; their URL is recorded before the default handling
        // decides whether the WebView loads it.
        _url = url;
        return super.shouldOverrideUrlLoading(view, url);
      }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      // Finishing reports loading false, onPageStarted reports true, and onReceivedError passes
      // its code and description with loading false.
      notifyNavigationStateChange(webView,false,0,null);
      super.onPageFinished(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
      notifyNavigationStateChange(webView,true,0,null);
      super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      notifyNavigationStateChange(webView,false,errorCode,description);
      super.onReceivedError(webView, errorCode, description, failingUrl);
    }
  }

  @Override
  public String getName() {
    // JavaScript looks the component up under this name.
    return "PVCPWebView";
  }
}
