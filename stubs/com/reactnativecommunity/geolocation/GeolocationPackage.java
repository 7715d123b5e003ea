// Stand-in for @react-native-community/geolocation's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.reactnativecommunity.geolocation;

public class GeolocationPackage extends com.facebook.react.EmptyReactPackage {}
