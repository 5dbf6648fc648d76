/*
 * Shows a routed popup screen with a scrollable message and confirm and cancel buttons, filled
 * from intent extras injected by ARouter. onCreate sets the layout and injects the extras. It then
 * binds the views, applies the text and an optional rgba background, and wires the clicks. Confirm
 * reports the event and opens either a push route or a deep link before closing. Cancel reports
 * the event and closes.
 */
package com.box.lib_common.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.DebugUtils;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.report.AnalyticsReporter;
import com.box.lib_common.report.LogReporter;
import com.box.lib_common.utils.DeepLinkHandler;
import com.box.lib_common.utils.PushUtils;

@Route(path = "/common/universalTxtPopUp")
public class UniversalTextPopUpActivity extends BaseActivity implements View.OnClickListener {
    private TextView mMessage,mConfirm,mCancel;
    private LinearLayout linearLayout;
    /**
     * These fields are public and non-final so the generated injector can write them.
     */
    @Autowired(name = "content")
    public String content;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "atype")
    public String atype;
    @Autowired(name = "tid")
    public String tid;
    @Autowired(name = "bgcolor")
    public String bgColor;
    @Autowired(name = "afrom")
    public int afrom;
    @Autowired(name = "id")
    public int popupId;


    /**
     * Only the two buttons get this listener.
     */
    private void initEvent() {
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }


    public void initView() {
        mMessage = (TextView) findViewById(R.id.txt_message);
        mConfirm = (TextView) findViewById(R.id.btn_confirm);
        mCancel = (TextView) findViewById(R.id.btn_cancel);
        linearLayout = (LinearLayout) findViewById(R.id.ll);
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (content != null) {
            setMessage(content);
        }
        // Parses a string like "rgba(255, 0, 0, 0.5)" by stripping the wrapper and spaces to get
        // "255,0,0,0.5". The fourth part sets the alpha of the whole layout, children included,
        // and the first three set an opaque background color.
        if (bgColor != null) {
            try {
                String colorStr = bgColor.replace("rgba(", "").replace(")", "").replaceAll("\\s+", "");
                String[] colors = colorStr.split(",");
                // Alpha is applied before the color parts are read, so a bad red, green or blue
                // value still leaves the new alpha in place. Any parse failure, including fewer
                // than four parts, is only logged.
                linearLayout.setAlpha(Float.valueOf(colors[3]));
                linearLayout.setBackgroundColor(Color.rgb(Integer.valueOf(colors[0]), Integer.valueOf(colors[1]), Integer.valueOf(colors[2])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            new LogReporter.Builder().build(mContext).sendUntimedLog("universal_txt_popup_confirm", String.valueOf(popupId), "");
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("universal_txt_popup_confirm");
            eventBuilder.putParam("id", popupId);
            eventBuilder.send();
            // Pushes arriving from FCM go through the push router with their type, id and url. Any
            // other source treats url as a deep link.
            if (afrom == Constants.PUSH_FROM_FCM) {
                PushUtils.routePush(this, atype, tid, url, afrom);
            }else {
                DebugUtils.Logd("roz_other","onClick");
                DeepLinkHandler.handleDeepLink(this, url);
            }
            finish();
        } else if(v.getId() == R.id.btn_cancel){
            // Cancel only reports the event with the popup id and closes, without routing.
            new LogReporter.Builder().build(mContext).sendUntimedLog("universal_txt_popup_cancel", String.valueOf(popupId), "");
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("universal_txt_popup_cancel");
            eventBuilder.putParam("id", popupId);
            eventBuilder.send();
            finish();
        }else {
            new LogReporter.Builder().build(mContext).sendUntimedLog("universal_txt_popup_click"
                    ,String.valueOf(popupId),"");
            AnalyticsReporter.EventBuilder eventBuilder = AnalyticsReporter.newEvent();
            eventBuilder.setEventName("universal_txt_popup_click");
            eventBuilder.putParam("id", popupId);
            eventBuilder.send();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtils.Logd("popup","UniversalTextPopUpActivity-onCreate");
        setContentView(R.layout.universal_text_popup);
        // Injection must come before initView, which reads content and bgColor.
        ARouter.getInstance().inject(this);
        DebugUtils.Logd("popup","content is "+content);
        initView();
        initEvent();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void setMessage(String msg) {

        mMessage.setText(msg);
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }



}
