/*
 * Gives JavaScript device and app facts as module constants and keeps the launch count and the
 * environment name in shared preferences. start must be called first with the activity, because it
 * fills the static activity field that getConstants and the permission request read. On real
 * devices running Android M or later, start also hides the status and navigation bars and restores
 * them when the system shows them again. Reading the constants also records a launch, and setEnv
 * stores an environment name that overrides the bundled one.
 */
package com.lanralix.pvcpcomponents;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PVCPConfigurationManager extends ReactContextBaseJavaModule {
    /**
     * The same name serves as the preferences file, as the key for the stored environment and as
     * the string resource holding the bundled environment.
     */
    private static String PVCPEnvironmentKey = "pvcpenvironment";
    private static String PVCPFirstLaunchKey = "pvcpfirstlaunch";
    private static String PVCPLaunchesCountKey = "pvcplaunchescount";
    private static String PVCPVersionCodeKey = "pvcpversioncode";
    /**
     * These flags hide the status and navigation bars and lay the content out under them, and the
     * sticky immersive mode lets a swipe show the bars only for a moment.
     */
    private static int PVCPAppUIFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * This stays null until start runs, so getConstants or requestGeoloationPermissions called
     * before then throws a NullPointerException.
     */
    private static Activity activity = null;
    /**
     * These hold -1 until getConstants overwrites them with sizes in density-independent pixels.
     */
    private static int statusbarHeight = -1;
    private static int windowHeight = -1;
    private static int windowWidth = -1;

    public PVCPConfigurationManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public Map<String, Object> getConstants() {
        ReactApplicationContext context = this.getReactApplicationContext();
        // Display density is taken from the stored activity, which is another reason start has to
        // come first.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        String packageName = context.getPackageName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(PVCPEnvironmentKey, Context.MODE_PRIVATE);
        Resources resources = context.getResources();
        String bundleEnv = resources.getString(resources.getIdentifier(PVCPEnvironmentKey, "string", packageName));
        // The count is read before this call increments it, so the first reading after install
        // reports 0.
        Integer launchesCount = sharedPreferences.getInt(PVCPLaunchesCountKey, 0);

        if (isEmulator()) {
            // Emulators get a fixed status bar height of 24 on M or later and 25 before M, and the
            // window is the full display divided by density, for example 1080 by 1920 pixels at
            // density 2.625 gives 411 by 731.
            statusbarHeight = (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? 24 : 25;
            windowHeight = (int)((displayMetrics.heightPixels) / displayMetrics.density);
            windowWidth = (int)((displayMetrics.widthPixels) / displayMetrics.density);
        }
        else {
            float density = displayMetrics.density;
            Rect rectangle= new Rect();
            Window window = activity.getWindow();
            View view = window.getDecorView();
            view.getWindowVisibleDisplayFrame(rectangle);

            // The visible frame's top inset is kept before M or later zeroes it, so it can still
            // be taken off the height on O_MR1 or later.
            float toRemoveHeight = rectangle.top;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                rectangle.top = 0;
            }
            // At density 3 with a visible frame of top 72, bottom 2280 and right 1080, a device
            // before M gives status bar 24, height (72+2280)/3 = 784 and width 360. M up to O
            // gives status bar 0 and height 760, and O_MR1 or later gives 760 - 24 = 736.
            statusbarHeight = (int)(rectangle.top / density);
            windowHeight = (int)((rectangle.top + rectangle.bottom) / density);
            windowWidth = (int)(rectangle.right / density);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                // Remove the original top inset from the window height
                windowHeight -= (int)(toRemoveHeight / density);
            }
        }

        Map<String, Object> constants = new HashMap<>();
        constants.put("build", resources.getString(resources.getIdentifier(PVCPVersionCodeKey, "string", packageName)));
        constants.put("bundleEnv", bundleEnv);
        // Only the country part of the configured locale is used here, for example "FR".
        constants.put("deviceCountry", this.getReactApplicationContext().getResources().getConfiguration().locale.getCountry());
        constants.put("deviceLocale", this.getDeviceLocale());
        constants.put("deviceModel", android.os.Build.MODEL);
        // An environment stored by setEnv wins, and the bundled resource value is used only when
        // nothing has been stored.
        constants.put("env", sharedPreferences.getString(PVCPEnvironmentKey, bundleEnv));
        // This reads "1" until the first call to getConstants, which writes "0" further down.
        constants.put("isFirstLaunch", sharedPreferences.getString(PVCPFirstLaunchKey, "1"));
        // These iPhone model flags are constant false on Android and keep the constant shape the
        // same across platforms.
        constants.put("isIphoneX", false);
        constants.put("isIphoneXr", false);
        constants.put("isIphoneXMax", false);
        constants.put("isPushCapable", this.isPushCapable());
        constants.put("isTablet", this.isTablet());
        constants.put("launchesCount", launchesCount);
        constants.put("statusbarHeight", statusbarHeight);
        // Settings.Secure.ANDROID_ID is reported as the unique identifier.
        constants.put("uniqueId", Settings.Secure.getString(this.getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        constants.put("windowHeight", windowHeight);
        constants.put("windowWidth", windowWidth);
        // The version name comes from the installed package, and "undefined" is reported only if
        // the package cannot be found.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            constants.put("version", pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            constants.put("version", "undefined");
        }

        // Each call to getConstants counts as one launch. apply writes in the background, so the
        // returned constants show the values from before this update.
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putString(PVCPFirstLaunchKey, "0");
        prefEditor.putInt(PVCPLaunchesCountKey, launchesCount + 1);
        prefEditor.apply();
        return constants;
    }

    @Override
    public String getName() {
        return "PVCPConfigurationManager";
    }

    @ReactMethod
    public void isGeolocationEnabled(final Promise promise) {
        // This resolves with the static check on the module's context, which needs both location
        // permissions.
        promise.resolve(PVCPConfigurationManager.isGeolocationEnabled(this.getReactApplicationContext()));
    }

    @ReactMethod
    public void isPushEnabled(final Promise promise) {
        promise.resolve(PVCPConfigurationManager.isPushEnabled(this.getReactApplicationContext()));
    }

    /**
     * Coarse and fine location are requested separately under the same code, 12345. The promise
     * resolves true as soon as the requests are issued, whatever the user later chooses.
     */
    @ReactMethod
    public void requestGeoloationPermissions(final Promise promise) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 12345);
        }
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 12345);
        }
        promise.resolve(true);
    }

    @ReactMethod
    public void setEnv(final String env) {
        ReactApplicationContext context = this.getReactApplicationContext();
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(PVCPEnvironmentKey, Context.MODE_PRIVATE).edit();
        prefEditor.putString(PVCPEnvironmentKey, env);
        // commit writes synchronously, so the new environment is already stored when setEnv
        // returns and is read as "env" the next time getConstants runs.
        prefEditor.commit();
    }

    /**
     * On Lollipop or later the locale gives a full tag such as "fr-FR". On older versions the tag
     * is built from the language and an optional country, for example "fr" plus "FR" gives
     * "fr-FR".
     */
    private String getDeviceLocale() {
        String result = "";
        Locale locale = this.getReactApplicationContext().getResources().getConfiguration().locale;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = locale.toLanguageTag();
        } else {
            StringBuilder languageTag = new StringBuilder();
            languageTag.append(locale.getLanguage());
            String region = locale.getCountry();
            if (region != null && !region.isEmpty()) {
                // Only a non-empty country is appended, so a language alone gives for example "fr".
                languageTag.append("-" + region);
            }
            result = languageTag.toString();
        }
        return result;
    }

    /**
     * A device counts as a tablet only when its screen layout is large or extra-large and its
     * density is one of the listed buckets, so an extra-large screen at xxhdpi reports false.
     */
    private Boolean isTablet() {
        Boolean ret = false;
        int screenSize = this.getReactApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            DisplayMetrics metrics = this.getReactApplicationContext().getResources().getDisplayMetrics();
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM || metrics.densityDpi == DisplayMetrics.DENSITY_TV || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The emulator check uses common emulator values in the Build fields. Because && binds tighter
     * than ||, the first test needs both the brand and the device to start with "generic".
     */
    public static boolean isEmulator() {
        return android.os.Build.BRAND.startsWith("generic") && android.os.Build.DEVICE.startsWith("generic")
                || "google_sdk".equals(android.os.Build.PRODUCT)
                || android.os.Build.FINGERPRINT.startsWith("generic")
                || android.os.Build.FINGERPRINT.startsWith("unknown")
                || android.os.Build.MODEL.contains("google_sdk")
                || android.os.Build.MODEL.contains("Emulator")
                || android.os.Build.MODEL.contains("Android SDK built for x86")
                || android.os.Build.MANUFACTURER.contains("Genymotion");
    }

    /**
     * A null context gives false, and true needs both fine and coarse location to be granted. With
     * fine granted and coarse denied, the result is false.
     */
    public static boolean isGeolocationEnabled(ReactApplicationContext context) {
        boolean isGeoEnabled = false;
        if (context == null)
            return false;
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            isGeoEnabled = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        }
        return isGeoEnabled;
    }

    /**
     * This returns true without checking anything.
     */
    public static boolean isPushCapable() {
        return true;
    }

    /**
     * This returns true and does not use the context.
     */
    public static boolean isPushEnabled(ReactApplicationContext context) {
        return true;
    }

    /**
     * The activity is stored on every device. Hiding the system bars happens only on non-emulator
     * devices running M or later, and it runs on the UI thread because view visibility may only be
     * changed there.
     */
    public static void start(final Activity currentActivity) {
        activity = currentActivity;
        if (!PVCPConfigurationManager.isEmulator() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Hides everything and ensure it stays hidden
            final View decorView = currentActivity.getWindow().getDecorView();
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    decorView.setSystemUiVisibility(PVCPAppUIFlags);
                    decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int flags) {
                            // The flags are applied again whenever the status bar or the
                            // navigation bar becomes visible, which keeps the app in full-screen
                            // mode after the system shows the bars.
                            if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 || (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                                currentActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        decorView.setSystemUiVisibility(PVCPAppUIFlags);
                                    }
                                });
                            }
                        }
                    });
                    decorView.setSystemUiVisibility(PVCPAppUIFlags);
                }
            });
        }
    }
}
