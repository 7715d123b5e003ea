/*
 * Exposes the static PVCPCache store to JavaScript as promise-based methods. Every entry is
 * addressed by a key and an extension. Each method passes its arguments straight to PVCPCache and
 * resolves with the result, or with true for calls that return nothing. Any exception rejects the
 * promise.
 */
package com.lanralix.pvcpcomponents;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lanralix.pvcpcore.PVCPCache;

public class PVCPCacheManager extends ReactContextBaseJavaModule {

    public PVCPCacheManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "PVCPCacheManager";
    }

    @ReactMethod
    public void empty(final Promise promise) {
        try {
            // The promise resolves true only when empty returns without throwing.
            PVCPCache.empty();
            promise.resolve(true);
        } catch(Exception e) {
            promise.reject(e);
        }
    }
    @ReactMethod
    public void isCached(final String key, final String ext, final Promise promise) {
        try {
            // The promise resolves with whatever PVCPCache.isCached returns for this key and
            // extension pair.
            promise.resolve(PVCPCache.isCached(key, ext));
        } catch(Exception e) {
            promise.reject(e);
        }
    }
    @ReactMethod
    public void putObject(final String key, final String ext, final String object, final Promise promise) {
        try {
            // PVCPCache takes the stored value first and then the key and extension, which is the
            // reverse of this method's parameter order.
            PVCPCache.putObject(object, key, ext);
            promise.resolve(true);
        } catch(Exception e) {
            promise.reject(e);
        }
    }
    @ReactMethod
    public void getObject(final String key, final String ext, final Promise promise) {
        try {
            // The promise resolves with the stored object read back under the same key and
            // extension used for putObject.
            promise.resolve(PVCPCache.getObject(key, ext));
        } catch(Exception e) {
            promise.reject(e);
        }
    }
    @ReactMethod
    public void removeObject(final String key, final String ext, final Promise promise) {
        try {
            PVCPCache.removeObject(key, ext);
            promise.resolve(true);
        } catch(Exception e) {
            promise.reject(e);
        }
    }
}
