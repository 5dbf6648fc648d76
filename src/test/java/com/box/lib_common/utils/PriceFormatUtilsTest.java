package com.box.lib_common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceFormatUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Coins turned into money, as the reward popups show them: 500 coins at 1000 a ringgit. */
    @Test
    public void rewardInRinggit() {
        assertEquals("RM0.5", PriceFormatUtils.formatPrice(context, (float) 500 / 1000));
        assertEquals("RM2", PriceFormatUtils.formatPriceInt(context, 2));
    }

    /** ms-MY grouping, at most three decimals, a float's short form (not its binary expansion), and nothing as RM0. */
    @Test
    public void formatRules() {
        assertEquals("RM1,234.5", PriceFormatUtils.formatStringPrice(context, "1234.5"));
        assertEquals("RM0.333", PriceFormatUtils.formatPrice(context, 1f / 3));
        assertEquals("RM0.1", PriceFormatUtils.formatPrice(context, 0.1f));
        assertEquals("RM10,000,000", PriceFormatUtils.formatPrice(context, 1.0E7f));
        assertEquals("RM0", PriceFormatUtils.formatStringPrice(context, ""));
        assertEquals("RM0", PriceFormatUtils.formatStringPrice(context, null));
    }
}
