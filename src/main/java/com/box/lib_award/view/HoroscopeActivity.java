/*
 * Reads the saved birthday and leaves for the date screen if it is missing or too short. Otherwise
 * it maps the birthday to a sign with signOf and requests the horoscope for that sign and today's
 * date. The request runs on an IO thread and delivers on the main thread, filling the content text
 * or a network-error message. The subscription is kept so onDestroy can cancel it.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.entities.horoscope.HoroscopeBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Today's horoscope of the user's star sign, which the saved birthday ("sp_horoscope_date",
 * yyyy-MM-dd) gives. Without a birthday the date screen opens instead.
 */
@Route(path = "/award/horosopeactivity")
public class HoroscopeActivity extends BaseActivity {

    /** The first day (month * 100 + day) of each sign, in calendar order from capricorn. */
    private static final int[] SIGN_STARTS = {120, 219, 321, 420, 521, 621, 723, 823, 923, 1023, 1122, 1222};
    /**
     * SIGNS has one more entry than SIGN_STARTS, because index i is the sign for a date that has
     * passed i start values. That makes both index 0 (before 120) and index 12 (1222 onward)
     * capricorn.
     */
    private static final String[] SIGNS = {"capricorn", "aquarius", "pisces", "aries", "taurus", "gemini",
            "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn"};

    private Subscription mSubscription;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String birthday = SharedPrefUtil.getString(this, "sp_horoscope_date", "");
        // The default is empty, so a birthday never saved, or any value shorter than yyyy-MM-dd,
        // opens the date screen. finish plus return keeps the rest of onCreate, setContentView
        // included, from running.
        if (birthday.length() < 10) {
            Routers.openHoroscopeDate();
            finish();
            return;
        }
        setContentView(R.layout.activity_horoscope);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Changing the date closes this screen. The date screen then saves the new birthday and
        // calls Routers.openHoroscope, and the horoscope reads the new value.
        findViewById(R.id.tv_change_date).setOnClickListener(v -> {
            Routers.openHoroscopeDate();
            finish();
        });
        String sign = signOf(birthday);
        // Locale.US keeps the digits ASCII, so the string shown and sent to the service is
        // yyyy-MM-dd. The day is taken in the device's default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ((TextView) findViewById(R.id.tv_sign)).setText(sign);
        ((TextView) findViewById(R.id.tv_date)).setText(today);
        TextView contentView = findViewById(R.id.tv_content);
        mSubscription = ApiClient.getHoroscopeService(this).getHoroscope(sign, today)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<HoroscopeBean>() {
                    @Override
                    protected void onResponse(HoroscopeBean horoscope) {
                        // A null body or empty content is handled like a failure and shows the
                        // network-error text.
                        if (horoscope != null && !TextUtils.isEmpty(horoscope.getContent())) {
                            contentView.setText(horoscope.getContent());
                        } else {
                            contentView.setText(R.string.net_error);
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        contentView.setText(R.string.net_error);
                    }
                });
    }

    /**
     * The star sign of a yyyy-MM-dd birthday.
     */
    static String signOf(String birthday) {
        // Parses by fixed positions, so characters 5-6 and 8-9 must be digits, as the date
        // screen's %04d-%02d-%02d format gives; otherwise Integer.parseInt throws
        // NumberFormatException.
        int month = Integer.parseInt(birthday.substring(5, 7));
        int day = Integer.parseInt(birthday.substring(8, 10));
        int monthDay = month * 100 + day;
        int i = 0;
        // Counts the start values at or below monthDay. For example, 1990-03-25 gives 325, which
        // passes 120, 219 and 321 but not 420, so i is 3 and the result is aries. 01-05 gives 105,
        // so i is 0 (capricorn), and 12-25 gives 1225, which passes all twelve, so i is 12
        // (capricorn).
        while (i < SIGN_STARTS.length && monthDay >= SIGN_STARTS[i]) {
            i++;
        }
        return SIGNS[i];
    }

    @Override
    protected void onDestroy() {
        // mSubscription is null when onCreate returned early for a missing birthday. Unsubscribing
        // stops a late response from writing to contentView after the screen is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
