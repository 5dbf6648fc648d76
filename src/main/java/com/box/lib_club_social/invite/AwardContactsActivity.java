package com.box.lib_club_social.invite;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_common.utils.ContactsUtils;

import java.util.List;

/**
 * The contacts invite of the earn pages (H5 share with shareType 3): InviteRozFragment, with the
 * invite-all header and the channel buttons, sharing with linkPath.
 */
@Route(path = "/Snaplib_vidcast_social/AwardContactsActivity")
public class AwardContactsActivity extends ContactsActivity {

    @Autowired
    String linkPath;

    private InviteRozFragment inviteFragment;

    @Override
    protected Fragment createInviteFragment() {
        ARouter.getInstance().inject(this);
        inviteFragment = new InviteRozFragment();
        Bundle arguments = new Bundle();
        arguments.putString("linkPath", linkPath);
        inviteFragment.setArguments(arguments);
        return inviteFragment;
    }

    @Override
    protected void showContacts(List<ContactsUtils.ContactInfo> contacts) {
        inviteFragment.refresh(contacts);
    }
}
