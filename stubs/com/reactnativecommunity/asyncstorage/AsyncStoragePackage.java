// Stand-in for @react-native-community/async-storage's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.reactnativecommunity.asyncstorage;

public class AsyncStoragePackage extends com.facebook.react.EmptyReactPackage {}
