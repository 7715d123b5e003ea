/*
 * Opens another app by package name, or opens a fallback URL when that app has no launch entry.
 */
package com.lanralix.pvcpcomponents;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class PVCPLauncherManager extends ReactContextBaseJavaModule {
    public PVCPLauncherManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PVCPLauncherManager";
    }

    @ReactMethod
    public void launch(String packageName, String url) {
        Intent mainIntent;
        ReactApplicationContext context = this.getReactApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        mainIntent = packageManager.getLaunchIntentForPackage(packageName);
        // Open the installed app, otherwise fall back to the given URL
        if (mainIntent != null) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
        else {
            Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appStoreIntent);
        }
    }
}
