// Stand-in for react-native-svg's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.horcrux.svg;

public class SvgPackage extends com.facebook.react.EmptyReactPackage {}
