// Stand-in for Crashlytics: records nothing, sends nothing.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * logException here drops the throwable, unlike Crashlytics, which records it as a non-fatal
 * report.
 */
public class Crashlytics extends Kit {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void logException(Throwable throwable) {
    }
}
