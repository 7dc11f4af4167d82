package coil.request;

import java.util.Locale;

/** String helpers that the shrinker outlined here. */
public final class CachePolicy$EnumUnboxingLocalUtility {
    public static String m(String prefix, String value) {
        return prefix + value;
    }

    /** The name in lower case under the given locale. */
    public static String m(Locale locale, String name, Locale lowerCaseLocale) {
        return name.toLowerCase(lowerCaseLocale);
    }
}
