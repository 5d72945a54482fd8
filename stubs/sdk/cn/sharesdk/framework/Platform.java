/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.Platform), written from this app's calls
 * (ShareUtil, LoginActivity). There is no share or sign-in service here:
 * - share(params) sends nothing and completes at once through the PlatformActionListener
 *   (onComplete with ACTION_SHARE);
 * - showUser(account) signs in with an identity made on the device: user id = platform name, "_"
 *   and the device's ANDROID_ID, a new random token, a nickname and an (empty) icon. It fills
 *   getDb() and completes through onComplete with ACTION_USER_INFOR and a map holding "userId",
 *   "token", "nickname" and "icon";
 * - isClientValid() tells whether the platform's own app is installed on the device.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Context mContext;
    private final String mName;
    private final String mClientPackage;
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;

    protected Platform(Context context, String name, String clientPackage) {
        mContext = context;
        mName = name;
        mClientPackage = clientPackage;
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        try {
            mContext.getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.set(null, null);
    }

    /**
     * Single sign-on through the platform's app or not; both end the same way here.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public void showUser(String account) {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "0";
        }
        String userId = mName + "_" + androidId;
        String token = UUID.randomUUID().toString().replace("-", "");
        mDb.set(userId, token);
        if (mListener != null) {
            HashMap<String, Object> res = new HashMap<String, Object>();
            res.put("userId", userId);
            res.put("token", token);
            res.put("nickname", mName + "用户" + androidId.substring(Math.max(0, androidId.length() - 4)));
            res.put("icon", "");
            mListener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    /**
     * What to share; kept as given, since nothing is sent.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
