package ru.aldera.hivetaxidriverapp;

/**
 * Build constants of this app.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
    // No fixed department: registration asks the driver.
    public static final Long depId = null;
    public static final String[] defaultCountryCodes = {"ru"};
}
