// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

/** Delivers an event to the JavaScript component of the view whose id is targetTag. */
public interface RCTEventEmitter {
  void receiveEvent(int targetTag, String eventName, WritableMap event);
}
