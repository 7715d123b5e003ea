/*
 * Starts the native side of the React Native screen and prepares the helper modules and the
 * crash-reporting service before any JavaScript asks for them. onCreate loads native libraries,
 * starts the shared tool, cache and configuration helpers, sets up crash reporting from string
 * resources, and then asks for location access. Rotations are sent on as a broadcast, and the back
 * button does nothing.
 */
package com.evraro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.ReactActivity;
import com.facebook.soloader.SoLoader;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.distribute.Distribute;
import com.lanralix.pvcpcomponents.PVCPConfigurationManager;
import com.lanralix.pvcpcomponents.PVCPOrientationManager;
import com.lanralix.pvcpcore.PVCPApplicationTools;
import com.lanralix.pvcpcore.PVCPCache;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Native libraries have to be loadable before super.onCreate starts the React machinery
        // that needs them.
        SoLoader.init(this, /* native exopackage */ false);
        super.onCreate(savedInstanceState);
        PVCPApplicationTools.start(this);
        PVCPCache.start(this);
        // This stores the activity in a static field that PVCPConfigurationManager.getConstants
        // and requestGeoloationPermissions read, so it has to run before JavaScript reads that
        // module.
        PVCPConfigurationManager.start(this);
        // App Center
        String packageName = this.getPackageName();
        Resources resources = this.getResources();
        // Resources are looked up by name at run time, and an unknown name gives identifier 0,
        // which makes getString throw Resources.NotFoundException and aborts onCreate.
        String PVCPAppCenterKey = resources.getString(resources.getIdentifier("pvcpappcenterkey", "string", packageName));
        String PVCPAppCenterCrash = resources.getString(resources.getIdentifier("pvcpappcentercrash", "string", packageName));
        // Debug builds log everything from the crash service, and other builds log only
        // assert-level messages.
        if (PVCPApplicationTools.isDebug())
            AppCenter.setLogLevel(Log.VERBOSE);
        else
            AppCenter.setLogLevel(Log.ASSERT);
        AppCenter.start(getApplication(), PVCPAppCenterKey, Crashes.class, Distribute.class);
        // Crash reporting is on only when the resource is exactly "1", so "0", "true" or " 1" all
        // turn it off.
        Crashes.setEnabled(PVCPAppCenterCrash.compareTo("1") == 0);
        // The distribution module is registered with the start call above but is switched off
        // here.
        Distribute.setEnabled(false);
        // Location permissions
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Fine and coarse location are requested in two separate calls, with request codes
            // 1234 and 5678.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1234);
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 5678);
        }
    }

    /**
     * The manifest declares orientation and screen size changes, so a rotation comes here and is
     * passed on to PVCPOrientationManager in the broadcast it listens for.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Intent intent = new Intent(PVCPOrientationManager.ORIENTATION_DIDCHANGE_EVENT);
        // Configuration is Parcelable, so the whole new configuration travels in the broadcast
        // under the "newConfig" extra.
        intent.putExtra("newConfig", newConfig);
        this.sendBroadcast(intent);
    }

    /**
     * Not calling super keeps the system from finishing the activity when back is pressed.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "evraro.com";
    }

}
