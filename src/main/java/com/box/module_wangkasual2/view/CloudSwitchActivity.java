/*
 * Shows one toggle bound to the automatic-sync flag of the app's account on the provider's
 * authority. The toggle starts from the current flag, and each change the user makes is written
 * straight back through ContentResolver. The flag stays in the system's sync settings, so the
 * screen keeps no state of its own.
 */
package com.box.module_wangkasual2.view;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_common.base.BaseActivity;
import com.box.module_wangkasual2.R;
import com.box.module_wangkasual2.sync.AccountContentProvider;
import com.box.module_wangkasual2.sync.MyAuthenticationService;

/**
 * The cloud switch of the settings: whether the app's own account (MainViewModel.registerSyn)
 * syncs automatically.
 */
@Route(path = "/cloudswitch/CloudSwitchActivity")
public class CloudSwitchActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        // This screen listens to no RxBus events, unlike MainActivity, which returns true.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_switch);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting_cloud_switch);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        // Account equality uses both name and type, so the name and type must be those of the
        // registered account, or the flag read and written here belongs to a different account.
        Account account = new Account(Constants.APP_NAME, MyAuthenticationService.ACCOUNT_TYPE);
        ToggleButton toggle = findViewById(R.id.toggle_cloud_sync);
        // The checked state is set before the listener is attached, so this initial setChecked
        // writes nothing back.
        toggle.setChecked(ContentResolver.getSyncAutomatically(account, AccountContentProvider.AUTHORITY));
        toggle.setOnCheckedChangeListener((buttonView, isChecked) ->
                ContentResolver.setSyncAutomatically(account, AccountContentProvider.AUTHORITY, isChecked));
    }
}
