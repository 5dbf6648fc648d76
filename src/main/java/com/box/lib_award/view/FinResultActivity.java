/*
 * Reads two intent extras. The result text is chosen from the qualified flag and the button text
 * from whether the user can go on. A tap either opens the finance URL as an award web page and
 * then closes, or just closes.
 */
package com.box.lib_award.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_award.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.router.Routers;

/**
 * The result of the financial survey ("isQualified" extra). A qualified user goes on to the
 * offer page ("financeurl"); otherwise the screen only closes.
 */
@Route(path = "/award/FinResultActivity")
public class FinResultActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fin_result);
        // A missing extra counts as not qualified.
        boolean qualified = getIntent().getBooleanExtra("isQualified", false);
        String financeUrl = getIntent().getStringExtra("financeurl");
        TextView resultView = findViewById(R.id.tv_result);
        TextView button = findViewById(R.id.btn_result);
        // Both conditions must hold. For example, qualified=true with a null or empty financeurl
        // shows the qualified text but a plain confirm button that only closes.
        boolean canContinue = qualified && !TextUtils.isEmpty(financeUrl);
        resultView.setText(qualified ? R.string.award_fin_qualified : R.string.award_fin_not_qualified);
        button.setText(canContinue ? R.string.award_survey_continue : R.string.confirm);
        button.setOnClickListener(v -> {
            if (canContinue) {
                Routers.openAwardWebPage(financeUrl, "financial survey");
            }
            // finish runs in both cases, after the page has been opened when canContinue is true.
            finish();
        });
    }
}
