// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(Throwable throwable);
}
