/*
 * Records a "VE_Click" stats event at path /Counter/GameStart/0 with a copy of the order's
 * parameters; merchantParam must be non-null.
 */
package com.talnero.ift.pay.manager;

import android.content.Context;

import com.talnero.ift.recharge.entry.SPMerchantParam;
import com.talnero.ift.service.stats.CounterReporter;

public class GameStatsReporter {

    public static void reportStart(Context context, SPMerchantParam merchantParam) {
        CounterReporter.getInstance().report(context, "VE_Click", "/Counter/GameStart/0", merchantParam.getParaMap());
    }
}
