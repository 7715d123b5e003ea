// Stand-in for react-native-maps' package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.airbnb.android.react.maps;

public class MapsPackage extends com.facebook.react.EmptyReactPackage {}
