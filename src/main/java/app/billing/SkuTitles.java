/*
 * Strips the last trailing " (...)" group from a sku details "title" value, returning "" for null
 * input.
 */
package app.billing;

import c.a.a.a.l;

import java.util.regex.Pattern;

/**
 * Utility class for getting shorter sku titles.
 */
public final class SkuTitles {

    /**
     * Example: "Large (My App)" becomes "Large"; the space before the parenthesis is removed too.
     */
    public static final Pattern TRAILING_PARENS =
            Pattern.compile("(?> \\(.+?\\))$", Pattern.CASE_INSENSITIVE);

    public static String cleanTitle(l skuDetails) {
        if (skuDetails != null) {
            return TRAILING_PARENS.matcher(skuDetails.b.optString("title")).replaceAll("");
        } else {
            return "";
        }
    }
}
