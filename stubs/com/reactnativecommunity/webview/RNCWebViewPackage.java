// Stand-in for react-native-webview's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.reactnativecommunity.webview;

public class RNCWebViewPackage extends com.facebook.react.EmptyReactPackage {}
