/*
 * Formats prices as "RM" followed by the number as formatted by the ms-MY number format. Each
 * public entry turns its input into text and ends in formatStringPrice, which parses that text as
 * a double. Null or empty text gives "RM0".
 */
package com.box.lib_common.utils;

import android.content.Context;

import com.box.lib_apidata.utils.LangUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class PriceFormatUtils {
    public static NumberFormat currencyFormat;

    static {
        currencyFormat = NumberFormat.getCurrencyInstance(new Locale("id", "ID"));
        currencyFormat.setMaximumFractionDigits(2);
    }

    public static String formatPrice(Context context, float price) {
        return formatFloatPrice(context, price);
    }

    public static String formatPriceInt(Context context, int price) {
        return formatFloatPrice(context, price);
    }

    public static String formatPriceString(Context context, String price) {
        return formatStringPrice(context, price);
    }
    // Convert Float price format
    public static String formatFloatPrice(Context context, float price) {
        // The float goes through its decimal text, so 12.5f becomes "12.5" before it is parsed.
        String strPrice = price + "";
        return formatStringPrice(context, strPrice);
    }
    // Convert String price format
    public static String formatStringPrice(Context context, String price) {
        if (price == null || price.isEmpty()) {
            return "RM0";
        } else {
            // Non-numeric text makes Double.valueOf throw NumberFormatException, which is not
            // caught here.
            BigDecimal pr = new BigDecimal(Double.valueOf(price));
            LangUtils.getContentLang(context);
            // A default number instance rounds to at most three fraction digits and applies this
            // locale's grouping.
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.forLanguageTag("ms-MY"));
            return "RM"+numberFormat.format(pr.doubleValue());
        }
    }
}
