// Stand-in for Crashlytics' core kit: records nothing, sends nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {
    public void setUserIdentifier(String identifier) {
    }
}
