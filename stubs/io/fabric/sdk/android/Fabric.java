// Stand-in for Fabric: starting kits does nothing, and nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
