package resource.ids;

import android.content.Context;
import android.content.ContextWrapper;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Wraps an activity's base context so Calligraphy applies the configured fonts.
 */
public final class CalligraphyWrapper {

    public static ContextWrapper wrap(Context base) {
        return CalligraphyContextWrapper.wrap(base);
    }

}
