// Stand-in for @react-native-community/netinfo's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.reactnativecommunity.netinfo;

public class NetInfoPackage extends com.facebook.react.EmptyReactPackage {}
