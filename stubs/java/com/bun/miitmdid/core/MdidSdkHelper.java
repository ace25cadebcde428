// Stand-in for the MSA device-id SDK (not served): answers, on the main thread, an OAID it makes once
// per process; unsupported without a context.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String OAID = UUID.randomUUID().toString();

    public static void InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        boolean support = context != null;
        if (isLogOn) {
            Log.d("MdidSdk", "InitSdk support=" + support);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(support, support ? () -> OAID : null));
    }
}
