/*
 * Stand-in for the unavailable Fabric SDK (io.fabric.sdk.android:fabric is not served by any
 * registry). Written from the app's calls only: BloodKeralaApplication.onCreate() calls
 * Fabric.with(this, new Crashlytics()). This version only remembers the kits so that start-up
 * runs; no crash-report service is started and nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile Fabric instance;

    private final Context context;
    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric(context, kits == null ? new Kit[0] : kits.clone());
        instance = fabric;
        return fabric;
    }
}
