// Stand-in for React Native, whose runtime cannot load on the JVM: see README.md.
// React Native's own core modules: none here.
package com.facebook.react.shell;

public class MainReactPackage extends com.facebook.react.EmptyReactPackage {}
