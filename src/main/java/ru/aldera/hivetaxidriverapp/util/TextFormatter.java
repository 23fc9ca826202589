package ru.aldera.hivetaxidriverapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.aldera.hivetaxidriverapp.AppServices;

/**
 * Number, money, distance and time formatting, plus dp/px and resource helpers. Money is kept in
 * BigDecimal with two decimals ("cents"); the integer part is grouped by three with spaces.
 */
public class TextFormatter {

    //region rounding

    /**
     * A float amount rounded half up to cents. The float's shortest decimal form is used, so 0.1f
     * gives 0.10, not 0.10000000149.
     */
    public static BigDecimal toCents(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal roundToCents(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    public static BigDecimal roundToCents(float value) {
        return toCents(value);
    }

    /**
     * Rounded to cents; with keepCents false a whole amount loses its ".00" (150.00 gives 150,
     * 150.50 stays 150.50).
     */
    public static BigDecimal scaleToDecimals(float value, boolean keepCents) {
        BigDecimal cents = toCents(value);
        if (keepCents || cents.remainder(BigDecimal.ONE).signum() != 0) {
            return cents;
        }
        return cents.setScale(0, RoundingMode.HALF_UP);
    }

    public static float roundToDecimals(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).floatValue();
    }

    public static float round(float value, int decimals) {
        return roundToDecimals(value, decimals);
    }

    public static Integer roundToInt(float value) {
        return Math.round(value);
    }

    public static float roundCost(float value) {
        return toCents(value).floatValue();
    }

    /**
     * The minimum cost in whole units.
     */
    public static Float roundMinCost(float value) {
        return (float) Math.round(value);
    }

    /**
     * To the nearest multiple of step (half up); a step of 0 or less (not set in the tariff) keeps
     * the value.
     */
    public static float roundToStep(float value, float step) {
        if (step <= 0) {
            return value;
        }
        return Math.round(value / step) * step;
    }

    /**
     * Up to the next multiple of step, in cents: 12.341 with step 0.01 gives 12.35, 101 with step 5
     * gives 105.00. A step of 0 or less (not set in the tariff) only rounds to cents.
     */
    public static BigDecimal roundUpToStep(float value, float step) {
        if (step <= 0) {
            return toCents(value);
        }
        BigDecimal stepValue = new BigDecimal(Float.toString(step));
        BigDecimal steps = new BigDecimal(Float.toString(value)).divide(stepValue, 0, RoundingMode.CEILING);
        return roundToCents(steps.multiply(stepValue));
    }

    /**
     * Up to the next multiple of step: 61000 with step 30000 gives 90000. A step of 0 or less keeps
     * the value.
     */
    public static long roundUpToStepLong(long value, long step) {
        if (step <= 0) {
            return value;
        }
        long steps = value / step;
        if (value % step > 0) {
            steps++;
        }
        return steps * step;
    }

    //endregion

    //region money

    /**
     * The integer part grouped by three with spaces, the fraction kept: 1234567.50 gives
     * "1 234 567.50".
     */
    public static StringBuffer formatWithSpaces(BigDecimal value) {
        StringBuffer sb = new StringBuffer(value.toPlainString());
        int start = (sb.length() > 0 && sb.charAt(0) == '-') ? 1 : 0;
        int point = sb.indexOf(".");
        if (point < 0) {
            point = sb.length();
        }
        for (int i = point - 3; i > start; i -= 3) {
            sb.insert(i, ' ');
        }
        return sb;
    }

    public static SpannableStringBuilder buildPlainMoney(Context context, BigDecimal value) {
        return new SpannableStringBuilder(formatWithSpaces(value));
    }

    /**
     * prefix + amount, with the fraction (".50") drawn smaller than the integer part.
     */
    public static SpannableStringBuilder buildStyledMoney(Context context, String prefix, BigDecimal value) {
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix);
        sb.append(formatWithSpaces(value));
        int point = sb.toString().lastIndexOf('.');
        if (point >= prefix.length()) {
            sb.setSpan(new RelativeSizeSpan(0.7f), point, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * A positive amount gets "+"; a negative one keeps its "-".
     */
    public static SpannableStringBuilder buildSignedMoney(Context context, BigDecimal value) {
        return buildStyledMoney(context, value.signum() > 0 ? "+" : "", value);
    }

    public static SpannableStringBuilder buildMoneyWithPrefix(Context context, String prefix, float value) {
        return buildStyledMoney(context, prefix, scaleToDecimals(value, false));
    }

    public static String formatCost(Context context, String prefix, float value) {
        return prefix + formatWithSpaces(scaleToDecimals(value, false));
    }

    /**
     * Typed text such as "12.5" split at the point: "12" and "5". Without a point the fraction is
     * "".
     */
    public static MoneyParts buildSplitAmount(String amount) {
        MoneyParts parts = new MoneyParts();
        int point = amount.indexOf('.');
        parts.integerPart = point < 0 ? amount : amount.substring(0, point);
        parts.fractionalPart = point < 0 ? "" : amount.substring(point + 1);
        return parts;
    }

    /**
     * 4.5 gives "4" and "50"; a whole value gives a null fraction.
     */
    public static MoneyParts buildSplitAmountFromFloat(float value) {
        MoneyParts parts = new MoneyParts();
        BigDecimal cents = toCents(value);
        BigDecimal whole = cents.setScale(0, RoundingMode.DOWN);
        // -0.50 keeps its sign although its whole part is 0.
        parts.integerPart = (cents.signum() < 0 && whole.signum() == 0 ? "-" : "") + formatWithSpaces(whole);
        int fraction = cents.subtract(whole).abs().movePointRight(2).intValue();
        parts.fractionalPart = fraction == 0 ? null : String.format(Locale.US, "%02d", fraction);
        return parts;
    }

    public static String formatKopecks(String kopecks) {
        return "." + kopecks;
    }

    //endregion

    //region text

    /**
     * The text drawn in the light face.
     */
    public static SpannableStringBuilder buildTypefaceSpans(String text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new TypefaceSpan("sans-serif-light"), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder toStyledText(String text) {
        return buildTypefaceSpans(text);
    }

    /**
     * One decimal: 2.46 gives "2.5".
     */
    public static String formatFloatRounded(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatDistance(Float km) {
        return formatFloatRounded(km);
    }

    /**
     * Up to two decimals, trailing zeros dropped: 3.0 gives "3", 2.5 gives "2.5".
     */
    public static String formatDecimal(float value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 135000 gives "02:15".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds %= 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A space between each run of letters and run of digits: "А123ВС77" gives "А 123 ВС 77".
     */
    public static String spaceDigitLetters(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i > 0) {
                char prev = text.charAt(i - 1);
                if (Character.isLetter(prev) && Character.isDigit(c) || Character.isDigit(prev) && Character.isLetter(c)) {
                    sb.append(' ');
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    //endregion

    //region resources

    public static int dpToPx(int dp) {
        return Math.round(dp * AppServices.getContext().getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / AppServices.getContext().getResources().getDisplayMetrics().density);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(AppServices.getContext(), colorResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(AppServices.getContext(), drawableResId);
    }

    /**
     * The drawable drawn into a bitmap of widthDp x heightDp (a map marker icon).
     */
    public static Bitmap decodeScaledBitmap(int widthDp, int heightDp, int drawableResId) {
        Drawable drawable = getDrawable(drawableResId);
        Bitmap bitmap = Bitmap.createBitmap(dpToPx(widthDp), dpToPx(heightDp), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    //endregion
}
