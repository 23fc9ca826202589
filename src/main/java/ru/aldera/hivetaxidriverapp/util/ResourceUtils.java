/*
 * Resource helpers on the AppServices context: HTML text parsing chosen by SDK level, vector
 * drawable loading, color lookup, and tinting an ImageView with a color state list. Tinting uses
 * setImageTintList on Lollipop and later, and on older versions wraps, mutates and tints the
 * view's current drawable.
 */
package ru.aldera.hivetaxidriverapp.util;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;

import ru.aldera.hivetaxidriverapp.AppServices;

public class ResourceUtils {

    @SuppressWarnings("deprecation")
    public static Spanned fromHtmlText(final String text) {
        // From API 24 the overload with flags is used in legacy mode; older versions use the
        // single-argument call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(text);
    }

    public static VectorDrawableCompat loadVectorDrawable(int resId) {
        return VectorDrawableCompat.create(AppServices.getContext().getResources(), resId, null);
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        if (drawable != null) {
            // mutate gives the wrapped drawable its own state, so the tint does not carry over to
            // other drawables loaded from the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, colorStateList);
            // SRC_IN replaces the drawable's colors with the tint while keeping its alpha shape.
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
        }
        return drawable;
    }

    public static int getColorFromRes(final int colorRes) {
        return ContextCompat.getColor(AppServices.getContext(), colorRes);
    }

    public static void tintImageView(ImageView view, final int colorRes) {
        final ColorStateList colorStateList = ContextCompat.getColorStateList(view.getContext(), colorRes);
        // A color resource that resolves to no state list leaves the view unchanged.
        if (colorStateList != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setImageTintList(colorStateList);
            } else {
                view.setImageDrawable(ResourceUtils.tintDrawable(view.getDrawable(), colorStateList));
            }
        }
    }
}
