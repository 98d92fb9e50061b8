/*
 * Stand-in for the unavailable Fabric SDK (io.fabric.sdk.android:fabric is not served by any
 * registry). Written from the app's calls only: BloodKeralaApplication passes a Crashlytics kit
 * to Fabric.with(...), so this is just the common base type of such kits.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
