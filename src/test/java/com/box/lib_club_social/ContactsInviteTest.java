/*
 * Runs the two contact invite screens against a fake address book and checks the SMS intents they
 * start. Before each test, the setup method registers that address book under the contacts
 * authority and grants the read permission, so the screens' contact queries get 105 rows. The test
 * opens the earn-page invite through its router call and clicks one row's invite, then invite-all.
 * It then navigates to the plain contacts screen and clicks its invite-all button, reading each
 * started intent's smsto data.
 */
package com.box.lib_club_social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.box.host.Host;
import com.box.lib_club_social.invite.AwardContactsActivity;
import com.box.lib_club_social.invite.ContactsActivity;
import com.box.lib_common.router.Routers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsInviteTest {

    /** The device's address book: 105 contacts with a phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Ignores the uri, selection, arguments and sort order, and fills whatever columns the
         * caller projects, in order, with a name and a number. Each row holds exactly two values,
         * so MatrixCursor.addRow throws if the projection has any other column count.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 1; i <= 105; i++) {
                // For example, i = 7 gives "Friend 007" and "+6012000" + "0007" = "+60120000007".
                // The zero padding keeps names sorted and numbers of equal length.
                cursor.addRow(new Object[]{String.format("Friend %03d", i), "+6012000" + String.format("%04d", i)});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no state, since every query
            // rebuilds its rows.
            return true;
        }

        /**
         * Only query supplies data here; type lookups and writes answer null or zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void addressBook() {
        // Routes content resolver queries for the contacts authority to the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted to the application before any screen opens, so a READ_CONTACTS permission check
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The earn page's contacts invite (H5 share, shareType 3) lists the contacts under its header; one and
     * all are invited by SMS, all meaning the first 100 contacts without the header row.
     */
    @Test
    public void awardContactsInviteOneAndAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link passed here is expected back as the first line of each SMS body.
        Routers.openAwardContacts("https://invite.example/p/7");
        Activity screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof AwardContactsActivity);
        // The header row with "Invite all" comes before the contacts, so list child 0 is the
        // header and child 1 is Friend 001.
        assertTrue(Host.screen(screen), Host.screen(screen).contains("[Invite all] [Friend 001] [Invite] [Friend 002]"));
        RecyclerView list = screen.findViewById(R.id.recyclerview);

        // Child 2 is Friend 002, whose number traces to "+6012000" + "0002" = "+60120000002".
        list.getChildAt(2).findViewById(R.id.invite_friend).performClick();
        Intent one = shadowOf(app).getNextStartedActivity();
        assertEquals("smsto:+60120000002", one.getDataString());
        assertTrue(one.getStringExtra("sms_body").startsWith("https://invite.example/p/7\n"));

        list.getChildAt(0).findViewById(R.id.tv_invite_all).performClick();
        // An smsto uri lists the recipients separated by ";", so splitting its scheme-specific
        // part yields one number per invited contact.
        String[] numbers = shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart().split(";");
        // Of the 105 contacts, only 100 are invited: Friend 001 through Friend 100, in list order.
        assertEquals(100, numbers.length);
        assertEquals("+60120000001", numbers[0]);
        assertEquals("+60120000100", numbers[99]);

        // the plain contacts screen invites all (at most 100) with its button
        ARouter.getInstance().build("/Snaplib_vidcast_social/ContactsActivity").navigation();
        screen = Host.next();
        assertTrue(String.valueOf(screen), screen instanceof ContactsActivity);
        screen.findViewById(R.id.invite_all_friend).performClick();
        numbers = shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart().split(";");
        assertEquals(100, numbers.length);
        assertEquals("+60120000001", numbers[0]);
    }
}
