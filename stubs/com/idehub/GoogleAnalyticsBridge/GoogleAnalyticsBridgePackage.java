// Stand-in for react-native-google-analytics-bridge's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.idehub.GoogleAnalyticsBridge;

public class GoogleAnalyticsBridgePackage extends com.facebook.react.EmptyReactPackage {}
