/*
 * Stand-in for the unavailable Crashlytics kit (com.crashlytics.sdk.android:crashlytics is not
 * served by any registry). Written from the app's calls only: BloodKeralaApplication creates it
 * with the no-arg constructor and hands it to Fabric.with(...). It reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
