// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

import java.util.HashMap;

public class Arguments {
  /** A map for JavaScript that is also a java.util.Map, so what was put can be read back. */
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  private static class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
      put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
      put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
      put(key, value);
    }
  }
}
