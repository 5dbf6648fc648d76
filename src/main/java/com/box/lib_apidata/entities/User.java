/*
 * Carries a user's profile fields with paired getters and setters, plus one static factory for
 * follow-state rows. The full constructor takes its arguments in field order, pid first and
 * followState last. Many of its parameters are Strings, so two swapped arguments still compile but
 * land in the wrong fields. A row from the factory leaves every other field at its default: null
 * for the objects and false for newUser.
 */
package com.box.lib_apidata.entities;

/**
 * A user as the server sends it, and as stored in the USER table, keyed by pid. Rows written by
 * transformFollowState carry only the pid and the follow state of that user.
 */
public class User {

    private String pid;
    /**
     * Public as well: some callers read the field directly.
     */
    public String uid;
    private String utype;
    private String nickname;
    private String avatar;
    private String description;
    private String inviteCode;
    private String phoneAcc;
    /**
     * Boxed Long, so a missing addTime stays null rather than 0, and unboxing it into a long
     * without a null check throws NullPointerException.
     */
    private Long addTime;
    /**
     * Primitive, so it reads false whenever it was never set, including on rows built by
     * transformFollowState.
     */
    private boolean newUser;
    private String followState;

    public User() {
    }

    public User(String pid, String uid, String utype, String nickname, String avatar, String description, String inviteCode, String phoneAcc, Long addTime, boolean newUser, String followState) {
        this.pid = pid;
        this.uid = uid;
        this.utype = utype;
        this.nickname = nickname;
        this.avatar = avatar;
        this.description = description;
        this.inviteCode = inviteCode;
        this.phoneAcc = phoneAcc;
        this.addTime = addTime;
        this.newUser = newUser;
        this.followState = followState;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Reads the same public uid field that some callers use directly, so the getter and a direct
     * read always return the same value.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPhoneAcc() {
        return phoneAcc;
    }

    public void setPhoneAcc(String phoneAcc) {
        this.phoneAcc = phoneAcc;
    }

    public Long getAddTime() {
        return addTime;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    /**
     * Builds the row that records whether the current user follows the user with this pid.
     */
    public static User transformFollowState(String pid, String followState) {
        // Each call returns a new object from the empty constructor; for example,
        // transformFollowState("p1", s) yields pid "p1" and followState s, with uid, nickname and
        // addTime null.
        User user = new User();
        user.setPid(pid);
        user.setFollowState(followState);
        return user;
    }

}
