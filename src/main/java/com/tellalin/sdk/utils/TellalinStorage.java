/*
 * Exposes Store access as two static calls: getStore passes a context to Store.getInstance, and
 * removeStore calls Store.reset.
 */
package com.tellalin.sdk.utils;

import android.content.Context;

import androidx.annotation.Keep;

import com.tellalin.sdk.models.Store;

@Keep
public class TellalinStorage {
    public static Store getStore(Context context) {
        return Store.getInstance(context);
    }

    public static void removeStore() {
        Store.reset();
    }
}
