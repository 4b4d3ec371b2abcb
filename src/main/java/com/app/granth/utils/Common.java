/*
 * Static helpers with no state: text formatters for prices and case-insensitive checks of a file
 * path's extension.
 */
package com.app.granth.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Price texts and file kinds.
 */
public class Common {

    /**
     * At most two decimals and none for a whole amount: 250.0 gives "250", 212.499 gives "212.5".
     */
    public static String getRoundPrice(double aPrice) {
        // Locale.ENGLISH keeps "." as the decimal point on any device. DecimalFormat rounds half
        // to even by default.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(aPrice);
    }

    /**
     * The price less aDiscount percent.
     */
    public static double getDiscountPrice(double aPrice, double aDiscount) {
        // 250 with 15 gives 250 − 37.5 = 212.5; a discount of 0 returns the price unchanged.
        return aPrice - aPrice * aDiscount / 100;
    }

    public static String toOneDesimalFormat(double aPrice) {
        // This always writes one decimal: 4 gives "4.0" and 4.56 gives "4.6".
        return String.format(Locale.ENGLISH, "%.1f", aPrice);
    }

    public static String toRuppeeFormat(String aPrice) {
        return "\u20B9 " + aPrice;
    }

    public static boolean isPDF(String aPath) {
        return hasExtension(aPath, ".pdf");
    }

    public static boolean isEpub(String aPath) {
        return hasExtension(aPath, ".epub");
    }

    public static boolean isVideo(String aPath) {
        return hasExtension(aPath, ".mp4") || hasExtension(aPath, ".3gp") || hasExtension(aPath, ".webm");
    }

    private static boolean hasExtension(String aPath, String aExtension) {
        // A null path gives false instead of throwing, and lowercasing first lets "BOOK.PDF" match
        // ".pdf".
        return aPath != null && aPath.toLowerCase(Locale.ENGLISH).endsWith(aExtension);
    }
}
