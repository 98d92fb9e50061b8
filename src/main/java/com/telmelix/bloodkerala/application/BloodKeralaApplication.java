/*
 * Application subclass that starts Crashlytics through Fabric when the process is created and then
 * installs MultiDex.
 */
package com.telmelix.bloodkerala.application;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class BloodKeralaApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        MultiDex.install(this);
    }
}
