/*
 * Shows a single-button screen that gates entry to the main screen on a stored switch and a proxy
 * or VPN check. onCreate injects from, inflates the layout and wires the button, and each tap runs
 * checkvpn. If the preference sp_is_check_vpn is "1" and no proxy or VPN is detected, the main
 * screen is opened (skipped when from is "main") and this screen finishes; if one is detected, a
 * toast is shown and the user stays. Any other value opens the main screen and finishes without
 * checking.
 */
package com.box.lib_common.vpn;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.consts.RouterConsts;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.event.RxEvent;
import com.box.lib_common.listener.SafeClickListener;
import com.box.lib_common.router.Routers;
import com.box.lib_common.utils.ProxyUtils;
import com.box.lib_common.utils.ToastUtils;

@Route(path = "/vpn/VpncheckActivity")
public class VpncheckActivity extends BaseActivity {
    Button btn_no_vpn;

    @Autowired(name = "from")
    public String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before checkvpn reads from; left null, from never equals "main", so a
        // successful check opens the main screen.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_vpncheck);
        btn_no_vpn = (Button) findViewById(R.id.btn_no_vpn);
        initLisitener();
    }

    private void initLisitener() {
        btn_no_vpn.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkvpn();
            }
        }));
    }

    private void checkvpn() {
        // A missing preference reads as "0", so the proxy check stays off until the value "1" is
        // stored.
        String vpnCheckValue = SharedPrefUtil.getString(getApplicationContext(), "sp_is_check_vpn", "0");
        if ("1".equals(vpnCheckValue)) {//检查代理
            if (!ProxyUtils.isProxyOrVpn(this)) {
                if (!"main".equals(from)) {
                    Routers.openMainActivityOnce(VpncheckActivity.this, false, RouterConsts.SplashToMainRouterUUID);
                }
                finish();
            } else {
                ToastUtils.showShortToastCentered(getApplicationContext(), getString(R.string.vpntip));
            }
        } else {
            Routers.openMainActivityOnce(VpncheckActivity.this, false, RouterConsts.SplashToMainRouterUUID);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key code 121 is consumed; every other key returns false without reaching
        // super.onKeyDown.
        if (event.getKeyCode() == 121) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onRxEvent(RxEvent event) {

    }
}
