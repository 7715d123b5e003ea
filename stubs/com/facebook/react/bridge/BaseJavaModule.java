// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

import java.util.Map;

public abstract class BaseJavaModule implements NativeModule {
  /** The constants JavaScript reads from this module when it is first used; none by default. */
  public Map<String, Object> getConstants() {
    return null;
  }
}
