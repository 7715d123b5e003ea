/*
 * Acts as the Android application object that owns the React Native host. The host lists the
 * native packages whose modules and views JavaScript can reach, names the JavaScript entry module
 * and turns developer support off. The application also provides the file provider authority that
 * the share library uses for shared files.
 */
package com.evraro;

import android.app.Application;

import cl.json.RNSharePackage;
import cl.json.ShareApplication;

import com.airbnb.android.react.maps.MapsPackage;
import com.calendarevents.CalendarEventsPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.idehub.GoogleAnalyticsBridge.GoogleAnalyticsBridgePackage;
import com.lanralix.pvcpcomponents.PVCPCachePackage;
import com.lanralix.pvcpcomponents.PVCPConfigurationPackage;
import com.lanralix.pvcpcomponents.PVCPCustomSharePackage;
import com.lanralix.pvcpcomponents.PVCPOrientationPackage;
import com.lanralix.pvcpcomponents.PVCPPassbookReaderCheckerPackage;
import com.lanralix.pvcpcomponents.PVCPWebViewPackage;
import com.lanralix.pvcpcomponents.PVCPYoutubePlayerPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication, ShareApplication {

  /**
   * One host is built per application instance and is handed out by getReactNativeHost on every
   * request.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, the JavaScript bundle packed in the app is run instead of one
      // served by a development server, and the in-app developer menu is unavailable.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package registers its native modules or views with the bridge, so a module whose
      // package is missing from this list cannot be reached from JavaScript.
      return Arrays.asList(
          new MainReactPackage(),
            new SvgPackage(),
            new AsyncStoragePackage(),
            new CalendarEventsPackage(),
            new GeolocationPackage(),
            new GoogleAnalyticsBridgePackage(),
            new MapsPackage(),
            new NetInfoPackage(),
            new RNCWebViewPackage(),
            new RNSharePackage(),
            new PVCPCachePackage(),
            new PVCPCustomSharePackage(),
            new PVCPConfigurationPackage(),
            new PVCPOrientationPackage(),
            new PVCPWebViewPackage(),
            new PVCPYoutubePlayerPackage(),
            new PVCPPassbookReaderCheckerPackage()
            );
    }

    @Override
    protected String getJSMainModuleName() {
      // The bundle's entry module is "index".
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Native libraries are made loadable as soon as the process starts, before any activity is
    // created.
    SoLoader.init(this, /* native exopackage */ false);
  }

  @Override
  public String getFileProviderAuthority() {
    // The share library builds content URIs for shared files with this authority, so it has to
    // name a file provider that the app declares.
    return "com.evraro.sourire.provider";
  }


}
