package com.box.lib_common.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Phone contacts as the invite screens use them.
 */
public class ContactsUtils {

    /**
     * The device's contacts that have a phone number, by name (needs READ_CONTACTS); empty when the
     * contacts provider answers nothing.
     */
    public static ArrayList<ContactInfo> getContacts(Context context) {
        ArrayList<ContactInfo> contacts = new ArrayList<>();
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns,
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                ContactInfo contact = new ContactInfo();
                contact.setName(cursor.getString(0));
                contact.setPhone(cursor.getString(1));
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * One contact: display name and phone number.
     */
    public static class ContactInfo {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
