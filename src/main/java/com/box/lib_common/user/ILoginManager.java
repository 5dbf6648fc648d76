package com.box.lib_common.user;

/**
 * One sign-in provider. login starts a sign-in; the optional first argument names where it was
 * started from, for the reports.
 */
public interface ILoginManager {
    void login(String... source);

    void loginMain();

    void loginWithPhone(String phone);
}
