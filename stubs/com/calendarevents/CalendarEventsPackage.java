// Stand-in for react-native-calendar-events' package, which is built from npm sources with Gradle against the real React Native: no modules here.
package com.calendarevents;

public class CalendarEventsPackage extends com.facebook.react.EmptyReactPackage {}
