/*
 * Gives React Native one native module, a PVCPYoutubePlayerManager built on the given context, and
 * contributes no view managers.
 */
package com.lanralix.pvcpcomponents;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the full-screen YouTube player module.
 */
public class PVCPYoutubePlayerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh manager on the context passed in.
        return Arrays.<NativeModule>asList(new PVCPYoutubePlayerManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
