package com.app.granth.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {
    /**
     * The Stripe account's keys. They are not part of the source; payments need them filled in.
     */
    public static final String STRIPE_PUBLISHABLE_KEY = "";
    public static final String STRIPE_SK_KEY = "";
    public static final String STRIPE_CURRENCY = "inr";

    public static class AppBroadcasts {
        public static final String CART_COUNT_CHANGE = "com.app.granth.CART_COUNT_CHANGE";
        public static final String WISHLIST_COUNT_CHANGE = "com.app.granth.WISHLIST_COUNT_CHANGE";
    }

    public static class DateFormat {
        public static final SimpleDateFormat SERVER_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }
}
