package com.evraro;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.microsoft.appcenter.AppCenter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as Android does and answers its modules as JavaScript would. */
public class RunningApp {
  /** Launches MainActivity as Android does; App Center sends nothing. */
  public static ActivityController<MainActivity> launch() {
    // This is turned off before setup, so App Center, configured while the app starts, sends
    // nothing from a test.
    AppCenter.setNetworkRequestsAllowed(false);
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  public static MainActivity start() {
    return launch().get();
  }

  @SuppressWarnings("unchecked")
  public static <T> T module(MainActivity app, String name) {
    return (T) app.getNativeModule(name);
  }

  /** Each event sent to JavaScript, oldest first, as its name and then its payload. */
  public static List<Object> events(MainActivity app) {
    List<Object> events = new ArrayList<>();
    for (Object[] call : app.getReactContext().getJSCalls()) {
      // The event name and its payload are always the last two arguments of a call, whatever comes
      // before them.
      events.addAll(Arrays.asList(call).subList(call.length - 2, call.length));
    }
    return events;
  }

  /** A promise or callback that keeps what it is given. */
  public static class Reply implements Promise, Callback {
    public final List<Object> values = new ArrayList<>();

    @Override
    public void resolve(Object value) {
      values.add(value);
    }

    @Override
    public void reject(Throwable throwable) {
      values.add(throwable);
    }

    @Override
    public void invoke(Object... args) {
      // A single argument is kept as it is, so it compares like a resolved promise; several become
      // one list, so (3, 2) becomes [3, 2].
      values.add(args.length == 1 ? args[0] : Arrays.asList(args));
    }
  }
}
