// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Does the bridge's part: creates the native modules and view managers of the application's
 * packages with one context, keeps them by the name JavaScript uses, and passes the activity's
 * resume, pause and destroy on to that context.
 */
public abstract class ReactActivity extends Activity {
  private ReactApplicationContext mReactContext;
  private final Map<String, NativeModule> mModules = new HashMap<>();

  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mReactContext = new ReactApplicationContext(this);
    for (ReactPackage reactPackage : ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
        // A repeated name replaces the earlier entry here, whereas React Native throws unless
        // overriding is allowed.
        mModules.put(module.getName(), module);
      }
      for (ViewManager manager : reactPackage.createViewManagers(mReactContext)) {
        mModules.put(manager.getName(), manager);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mReactContext.onHostResume(this);
  }

  @Override
  protected void onPause() {
    mReactContext.onHostPause();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    mReactContext.onHostDestroy();
    super.onDestroy();
  }

  public ReactApplicationContext getReactContext() {
    return mReactContext;
  }

  /** The module or view manager that JavaScript knows under this name, or null. */
  public NativeModule getNativeModule(String name) {
    return mModules.get(name);
  }
}
