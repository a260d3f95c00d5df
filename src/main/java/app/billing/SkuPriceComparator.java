/*
 * Orders sku details by the number that the default locale's currency format parses from each a()
 * string, so under a US locale "$2.99" sorts before "$10.00"; getSortedSkuDetails uses it.
 */
package app.billing;

import android.util.Log;

import c.a.a.a.l;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Comparator;

/**
 * Comparator for sku details which orders by parsed price, falling back to the price text.
 */
public class SkuPriceComparator implements Comparator<l> {
    public static final String TAG = SkuPriceComparator.class.getSimpleName();
    public SkuPriceComparator() {
    }

    @Override
    public int compare(l sku1, l sku2) {
        try {
            Number price1 = NumberFormat.getCurrencyInstance().parse(sku1.a());
            Number price2 = NumberFormat.getCurrencyInstance().parse(sku2.a());

            if (price1 != null && price2 != null) {
                return Double.compare(price1.doubleValue(), price2.doubleValue());
            }
            Log.e(TAG, "Failed to retrieve float numbers from prices.");
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse prices.", e);
        }
        // Reached when either parse throws or yields null; plain string order then puts "$10.00"
        // before "$2.99".
        return sku1.a().compareTo(sku2.a());
    }
}
