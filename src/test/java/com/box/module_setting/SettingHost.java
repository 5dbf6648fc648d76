package com.box.module_setting;

import android.app.Activity;

import com.box.host.Host;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.widget.BottomNavigator.TabItem;
import com.box.lib_common.widget.BottomNavigator.TabLayout;

import org.robolectric.RuntimeEnvironment;

/** Starts the app past the first run and goes to the Me tab, as a user does. */
final class SettingHost {

    /** The main screen with the Me tab shown. */
    static Activity openMeTab() throws Exception {
        SharedPrefUtil.saveBoolean(RuntimeEnvironment.getApplication(), "first_install", false);
        Host.launch();
        Host.run(2000);
        Activity main = Host.next();
        Host.run(1000);
        TabLayout bar = main.findViewById(com.box.module_wangkasual2.R.id.main_tab_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("tab_me".equals(((TabItem) bar.getTab(i).getTag()).key)) {
                bar.getTab(i).performClick();
            }
        }
        Host.run(1000);
        return main;
    }

    /** The screen that a tap on the Me tab's row with the id opens. */
    static Activity tapMeRow(Activity main, int rowId) throws Exception {
        main.findViewById(rowId).performClick();
        Host.run(300);
        return Host.next();
    }

    /** Signs in through the backend with a Facebook account (login type 1), as the login screen does. */
    static User signIn(String account) {
        BaseEntity<User> entity = new UserDataRepository(RuntimeEnvironment.getApplication())
                .login("name", account, "", "1").toBlocking().first();
        SharedPrefUtil.saveString(RuntimeEnvironment.getApplication(), "related_id", account);
        return entity.getData();
    }

    private SettingHost() {
    }
}
