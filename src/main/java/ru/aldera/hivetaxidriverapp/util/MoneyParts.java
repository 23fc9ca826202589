package ru.aldera.hivetaxidriverapp.util;

/**
 * An amount split at the decimal point, as TextFormatter.buildSplitAmount* makes it.
 */
public class MoneyParts {
    public String integerPart;
    public String fractionalPart;
}
