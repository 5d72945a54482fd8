/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), written from this app's calls:
 * LoginActivity reads getUserId() and getToken() of the signed-in platform. Filled by
 * Platform.showUser, cleared by Platform.removeAccount.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    void set(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }
}
