/*
 * Opens a URL through the system chooser, offering a custom list of target apps. share keeps the
 * apps that handle viewing and whose package names appear in a given text, and it can give each
 * package its own URL from a JSON map. shareByMimeType offers every app that views a given MIME
 * type. Both call the callback with the number of apps offered.
 */
package com.lanralix.pvcpcomponents;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PVCPCustomShareManager extends ReactContextBaseJavaModule {
    public PVCPCustomShareManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PVCPCustomShareManager";
    }

    /**
     * Any parsing of the incoming URL strings goes through this one method.
     */
    Uri getShareUri(String uriString) {
        return Uri.parse(uriString);
    }

    @ReactMethod
    public void share(String url, String packages, String title, String packageAndIntent, final Callback callback) {
        try {
            ArrayList<LabeledIntent> labeledIntents = null;
            int nbSent = 0;
            ReactApplicationContext context = this.getReactApplicationContext();
            PackageManager pm = context.getPackageManager();

            // packageAndIntent has to be a JSON object text. If it cannot be parsed, the exception
            // is swallowed below and the callback is never called.
            JSONObject packageAndIntentJson = new JSONObject(packageAndIntent);

            Uri uri = this.getShareUri(url);
            // This intent is only the chooser's base. The apps shown come from the labeled intents
            // added as EXTRA_INITIAL_INTENTS.
            String type = "unknown/app";
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.setType(type);
            Intent mainIntent = new Intent(Intent.ACTION_VIEW);
            // This lists every activity that accepts a view action with no data or type.
            List<ResolveInfo> resInfo = pm.queryIntentActivities(mainIntent, 0);

            if (!resInfo.isEmpty()) {
                labeledIntents = new ArrayList<LabeledIntent>();
                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    if (packages.contains(packageName)) {
                        Uri uriData = uri;
                        // A JSON entry keyed by the package name replaces the shared URL for that
                        // app only.
                        if (packageAndIntentJson.has(packageName)) {
                            String packageUrl = packageAndIntentJson.getString(packageName);
                            uriData = this.getShareUri(packageUrl);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, uriData);
                        // Setting the component on each intent makes it go to exactly the matched
                        // activity.
                        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                        labeledIntents.add(
                                new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon)
                        );
                    }
                }

                LabeledIntent[] extraIntents = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);
                nbSent = extraIntents.length;

                // The chooser opens only when at least one app matched. NEW_TASK is needed because
                // the activity is started from the application context rather than from an
                // activity.
                if (nbSent > 0) {
                    Intent chooserIntent = Intent.createChooser(sendIntent, title);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                }
            }
            // The callback gets the number of apps offered, which is 0 when nothing matched or
            // nothing handles the view action.
            callback.invoke(nbSent);
        }
        catch(Exception e) {
            // ignore error
        }
    }

    @ReactMethod
    public void shareByMimeType(String url, String requestType, String title, final Callback callback) {
        try {
            ArrayList<LabeledIntent> labeledIntents = null;
            int nbSent = 0;
            ReactApplicationContext context = this.getReactApplicationContext();
            PackageManager pm = context.getPackageManager();
            Uri uri = this.getShareUri(url);
            String type = "unknown/app";
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.setType(type);
            Intent mainIntent = new Intent(Intent.ACTION_VIEW);
            mainIntent.setType(requestType);
            List<ResolveInfo> resInfo = pm.queryIntentActivities(mainIntent, 0);

            if (!resInfo.isEmpty()) {
                labeledIntents = new ArrayList<LabeledIntent>();
                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                    labeledIntents.add(
                            new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon)
                    );
                }

                LabeledIntent[] extraIntents = labeledIntents.toArray(new LabeledIntent[labeledIntents.size()]);
                nbSent = extraIntents.length;

                if (nbSent > 0) {
                    Intent chooserIntent = Intent.createChooser(sendIntent, title);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooserIntent);
                }
            }
            callback.invoke(nbSent);
        }
        catch(Exception e) {
            // ignore error
        }
    }
}
