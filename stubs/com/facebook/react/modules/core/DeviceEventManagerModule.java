// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /** JavaScript's global event emitter. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
