package com.box.lib_club_social.message.view;

import com.box.lib_common.base.BaseActivity;

public class MessageActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
