/*
 * Hosts an invite fragment and fills it with the device's contacts once READ_CONTACTS is granted,
 * either at once in onCreate or after the user answers the permission request.
 * createInviteFragment and showContacts are a pair of hooks that a subclass can override together
 * to use its own fragment. onCreate always calls createInviteFragment before any showContacts, so
 * the fragment field is set by the time contacts are delivered.
 */
package com.box.lib_club_social.invite;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_club_social.R;
import com.box.lib_common.base.BaseActivity;
import com.box.lib_common.utils.ContactsUtils;

import java.util.List;

/**
 * Invites the device's contacts: hosts the contacts list of InviteFragment and fills it from the
 * contacts provider once READ_CONTACTS is granted.
 */
@Route(path = "/Snaplib_vidcast_social/ContactsActivity")
public class ContactsActivity extends BaseActivity {

    private static final int REQUEST_CONTACTS = 1;

    private InviteFragment inviteFragment;

    @Override
    protected boolean isSupportRxBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidcast_activity_contacts);
        // commitNow adds the fragment synchronously, so it is attached before showContacts can
        // pass it contacts below.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, createInviteFragment()).commitNow();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            showContacts(ContactsUtils.getContacts(this));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check. A
        // denial leaves the list unfilled, and the user is not asked again on this screen.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts(ContactsUtils.getContacts(this));
        }
    }

    /**
     * Keeps the created fragment so that the base showContacts can reach it. A subclass that
     * overrides this must also override showContacts.
     */
    protected Fragment createInviteFragment() {
        inviteFragment = new InviteFragment();
        return inviteFragment;
    }

    /**
     * Both callers read the contacts with ContactsUtils.getContacts on the main thread, just
     * before this call.
     */
    protected void showContacts(List<ContactsUtils.ContactInfo> contacts) {
        inviteFragment.refresh(contacts);
    }
}
