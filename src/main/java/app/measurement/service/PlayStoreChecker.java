/*
 * Decides whether the installed Play Store is new enough for Install Referrer by comparing its
 * versionCode against a fixed minimum. A missing package context, or any exception during the
 * lookup, gives false and logs a warning.
 */
package app.measurement.service;

import wrappers.PackageContext;
import wrappers.PackageContexts;

public final class PlayStoreChecker {
    public final AppMeasurementCore measurement;

    public PlayStoreChecker(MeasurementContext component) {
        this.measurement = component.core;
    }

    public final boolean isPlayStoreVersionSupported() {
        try {
            PackageContext packageContext = PackageContexts.get(measurement.context);
            if (packageContext == null) {
                measurement.getLogger().warning.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // getPackageInfo throws when the package is not installed, and the catch below turns
            // that into false.
            return packageContext.context.getPackageManager().getPackageInfo("com.android.vending", 128).versionCode >= 80837300;
        } catch (Exception e) {
            measurement.getLogger().warning.log("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
    }
}
