package com.box.lib_award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebView;
import android.widget.TextView;

import com.box.host.Host;
import com.box.lib_apidata.TestBackend;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.view.AwardWebActivity;
import com.box.lib_award.view.FinResultActivity;
import com.box.lib_award.view.StartActivity;
import com.box.lib_award.view.survey.SurveyActivity;
import com.box.lib_common.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinSurveyTest {

    private static final String SURVEY = "https://h5.m.appbackend.example/finance/survey";

    /** The Earn page's NewUserSurvey command, then the start button: the survey page that it opens, with the page it loads. */
    private static String startSurvey(WebView earn, String qualified) throws Exception {
        Activity start = EarnPage.command(earn, "NewUserSurvey?qualified=" + qualified + "&url=" + SURVEY);
        assertTrue(String.valueOf(start), start instanceof StartActivity);
        start.findViewById(R.id.btn_start).performClick();
        assertTrue(start.isFinishing());
        Activity survey = Host.next();
        assertTrue(String.valueOf(survey), survey instanceof SurveyActivity);
        Host.run(1000);
        return shadowOf((WebView) survey.findViewById(R.id.awardWebView)).getLastLoadedUrl();
    }

    /**
     * The financial survey task from the Earn page: start marks the task done on the server (paid once a
     * day) and opens the survey for a qualified and for an unqualified user; the result screen shows the
     * outcome, and a qualified user goes on to the offer.
     */
    @Test
    public void startMarksTheTaskDoneAndOpensTheSurvey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebView earn = EarnPage.open();
        String uid = SharedPrefUtil.getString(app, "uid", "");

        assertEquals(SURVEY + "?qualified=1", startSurvey(earn, "1"));
        // data.json awardTasks: the financial task (52) pays 30 coins
        assertEquals(30, TestBackend.server.coins(uid));
        assertEquals(SURVEY + "?qualified=0", startSurvey(earn, "0"));
        assertEquals(30, TestBackend.server.coins(uid));

        Routers.openFinResult(false, SURVEY);
        Activity notQualified = Host.next();
        assertEquals(app.getString(R.string.award_fin_not_qualified), ((TextView) notQualified.findViewById(R.id.tv_result)).getText().toString());
        notQualified.findViewById(R.id.btn_result).performClick();
        assertTrue(notQualified.isFinishing());
        assertEquals(null, Host.next());

        Routers.openFinResult(true, SURVEY);
        Activity qualified = Host.next();
        assertTrue(qualified instanceof FinResultActivity);
        assertEquals(app.getString(R.string.award_fin_qualified), ((TextView) qualified.findViewById(R.id.tv_result)).getText().toString());
        qualified.findViewById(R.id.btn_result).performClick();
        Activity offer = Host.next();
        assertTrue(String.valueOf(offer), offer instanceof AwardWebActivity);
        assertEquals(SURVEY, offer.getIntent().getStringExtra("mAwardUrl"));
    }
}
