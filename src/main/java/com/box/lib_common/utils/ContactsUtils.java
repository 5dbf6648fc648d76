package com.box.lib_common.utils;

/**
 * Phone contacts as the invite screens use them.
 */
public class ContactsUtils {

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
