// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T> {
}
