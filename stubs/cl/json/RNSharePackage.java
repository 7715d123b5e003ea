// Stand-in for react-native-share's package, which is built from npm sources with Gradle against the real React Native: no modules here.
package cl.json;

public class RNSharePackage extends com.facebook.react.EmptyReactPackage {}
