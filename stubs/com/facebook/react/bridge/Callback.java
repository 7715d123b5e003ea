// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
