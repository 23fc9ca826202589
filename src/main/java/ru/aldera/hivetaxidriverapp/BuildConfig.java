package ru.aldera.hivetaxidriverapp;

/**
 * Build constants of this app.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
    // The department of the organisation this build serves; the start offers its registration wizard.
    public static final Long depId = 1L;
    public static final String[] defaultCountryCodes = {"ru"};
}
