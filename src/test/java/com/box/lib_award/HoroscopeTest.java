package com.box.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_award.view.HoroscopeActivity;
import com.box.lib_award.view.HoroscopeDateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    /** The birthday picked on the date screen; returns the horoscope that opens, once it has loaded. */
    private static Activity pickBirthday(Activity dateScreen, int year, int month, int day) throws Exception {
        assertTrue(String.valueOf(dateScreen), dateScreen instanceof HoroscopeDateActivity);
        ((DatePicker) dateScreen.findViewById(R.id.dp_birthday)).updateDate(year, month, day);
        dateScreen.findViewById(R.id.tv_confirm).performClick();
        Activity horoscope = Host.next();
        assertTrue(String.valueOf(horoscope), horoscope instanceof HoroscopeActivity);
        Host.run(1000);
        return horoscope;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The Earn page's horoscope command asks a new user for the birthday, then shows the horoscope of its
     * sign from the server; changing the date changes the sign and the horoscope.
     */
    @Test
    public void horoscopeFollowsTheChosenBirthday() throws Exception {
        Activity horoscope = pickBirthday(EarnPage.command(EarnPage.open(), "horoscope"), 1990, 3, 25);
        // data.json horoscope, by sign
        assertEquals("taurus", text(horoscope, R.id.tv_sign));
        assertEquals("Patience pays off today.", text(horoscope, R.id.tv_content));

        horoscope.findViewById(R.id.tv_change_date).performClick();
        horoscope = pickBirthday(Host.next(), 1990, 7, 1);
        assertEquals("leo", text(horoscope, R.id.tv_sign));
        assertEquals("Your ideas get noticed.", text(horoscope, R.id.tv_content));
    }
}
