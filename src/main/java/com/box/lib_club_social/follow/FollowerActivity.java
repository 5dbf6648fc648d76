package com.box.lib_club_social.follow;

import com.box.lib_common.base.BaseActivity;

public class FollowerActivity extends BaseActivity {

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }
}
