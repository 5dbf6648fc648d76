package com.box.lib_mkit_advertise.splashAd;

import android.content.Context;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RxUtils {

    public interface CountdownListener {
        void onCountdownFinish();
    }

    /**
     * Counts totalMillis down in steps of intervalMillis and shows the seconds left after the
     * view's own text, e.g. "Skip 3", "Skip 2", ... "Skip 0". A total of 0 shows "0" once. The
     * listener, if any, is told when the count reaches 0.
     */
    public static Subscription startCountdown(TextView textView, int totalMillis, long intervalMillis,
                                              CountdownListener listener, Context context) {
        final CharSequence label = textView.getText();
        final long steps = intervalMillis > 0 ? Math.max(0, totalMillis) / intervalMillis : 0;
        return Observable.interval(0, Math.max(1, intervalMillis), TimeUnit.MILLISECONDS)
                .take((int) steps + 1)
                .map(tick -> (totalMillis - tick * intervalMillis) / 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secondsLeft -> textView.setText(label + " " + secondsLeft),
                        throwable -> {
                        },
                        () -> {
                            if (listener != null) {
                                listener.onCountdownFinish();
                            }
                        });
    }
}
