/*
 * Shows a date picker capped at today. On confirm it formats the picked date, saves it under the
 * key HoroscopeActivity reads, opens the horoscope and closes itself.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.widget.DatePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

import java.util.Calendar;
import java.util.Locale;

/**
 * Asks for the birthday that picks the user's star sign; it is kept as "sp_horoscope_date"
 * (yyyy-MM-dd) and the horoscope opens.
 */
@Route(path = "/award/horoscopedateactivity")
public class HoroscopeDateActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horoscope_date);
        DatePicker picker = findViewById(R.id.dp_birthday);
        // The cap at the current moment rules out future birthdays.
        picker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // DatePicker months count from 0, hence the +1. For example, year 1990, month 2, day 5
            // becomes "1990-03-05", the fixed-width form signOf parses by position; Locale.US
            // keeps the digits ASCII.
            String birthday = String.format(Locale.US, "%04d-%02d-%02d",
                    picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
            SharedPrefUtil.saveString(this, "sp_horoscope_date", birthday);
            Routers.openHoroscope();
            finish();
        });
    }
}
