// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
  /** A map of the given keys and values, in turn: key, value, key, value... */
  @SuppressWarnings("unchecked")
  public static <K, V> Map<K, V> of(Object... keysAndValues) {
    Map<K, V> map = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
    }
    return map;
  }

  public static <K, V> Builder<K, V> builder() {
    return new Builder<>();
  }

  public static final class Builder<K, V> {
    private final Map<K, V> mMap = new HashMap<>();

    public Builder<K, V> put(K key, V value) {
      mMap.put(key, value);
      return this;
    }

    public Map<K, V> build() {
      return mMap;
    }
  }
}
