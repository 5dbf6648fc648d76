package com.box.lib_club_social.invite;

import com.box.lib_common.base.BaseActivity;

public class ContactsActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
