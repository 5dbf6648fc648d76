/*
 * Receives imgUrl, jumpUrl and the popup id through ARouter injection and loads the image. A tap
 * on either view logs the choice twice, once through LogReporter and once through
 * AnalyticsReporter, and then finishes; only a tap on the image also follows jumpUrl.
 */
package com.box.lib_common.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.ImageLoader.ImageRequestBuilder;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.DeepLinkHandler;

/**
 * The image form of the server-configured popup (UniversalPopupManager): the image, a tap on it
 * opens jumpUrl as a deep link, the close icon just closes.
 */
@Route(path = "/common/universalPopUp")
public class UniversalImgPopUpActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mImage, mClose;
    @Autowired(name = "imgUrl")
    public String imgUrl;
    @Autowired(name = "jumpUrl")
    public String jumpUrl;
    @Autowired(name = "id")
    public int popupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.universal_img_popup);
        // Injection must run before the fields are read; until then they hold their default
        // values.
        ARouter.getInstance().inject(this);
        DebugUtils.Logd("popup", "UniversalImgPopUpActivity-onCreate, imgUrl is " + imgUrl);
        mImage = (ImageView) findViewById(R.id.iv_universal_popup);
        mClose = (ImageView) findViewById(R.id.iv_universal_close);
        ImageRequestBuilder.with(this).load(imgUrl, mImage);
        mImage.setOnClickListener(this);
        mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the image counts as cancel; with the two listeners set below, the
        // image is confirm and the close icon is cancel.
        String event = v.getId() == R.id.iv_universal_popup ? "universal_img_popup_confirm" : "universal_img_popup_cancel";
        // The popup id goes as a string to the log reporter and as an int param to analytics,
        // under the same event name.
        new LogReporter.Builder().build(mContext).sendUntimedLog(event, String.valueOf(popupId), "");
        AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
        eventBuilder.setEventName(event);
        eventBuilder.putParam("id", popupId);
        eventBuilder.send();
        if (v.getId() == R.id.iv_universal_popup) {
            // The deep link is handled before finish, so the popup closes only after the target
            // has been started.
            DeepLinkHandler.handleDeepLink(this, jumpUrl);
        }
        finish();
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }
}
