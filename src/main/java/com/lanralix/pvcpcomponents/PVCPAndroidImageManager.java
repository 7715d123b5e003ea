/*
 * Reports the pixel width and height of an image at a URL to JavaScript. The image is downloaded
 * and fully decoded, and then the size goes to the success callback, or the exception message goes
 * to the error callback.
 */
package com.lanralix.pvcpcomponents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.InputStream;
import java.net.URL;

public class PVCPAndroidImageManager extends ReactContextBaseJavaModule {
    public PVCPAndroidImageManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PVCPAndroidImageManager";
    }

    @ReactMethod
    public void getSize(String imageUrl, final Callback errorCallback, final Callback successCallback) {
        Bitmap bitmap;
        try {
            URL url = new URL(imageUrl);
            InputStream input = url.openConnection().getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            successCallback.invoke(bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            Log.d("PVCP-ERROR", "IMAGE GET SIZE ERROR", e);
            errorCallback.invoke(e.getMessage());
        }
    }
}
