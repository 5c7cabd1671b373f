/*
 * Stand-in for the Agora RTC SDK 3.x (io.agora.rtc, not served): the uid / user account pair that
 * RtcEngine.getUserInfoByUid fills in.
 */
package io.agora.rtc.models;

public class UserInfo {
    public int uid;
    public String userAccount;

    public UserInfo() {
    }
}
