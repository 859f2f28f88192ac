/*
 * Starts a third-party login by asking the platform for user info, with results sent to the given
 * listener.
 */
package cn.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.MobSDK;

public class ThirdPartyLogin {

    private static ThirdPartyLogin instance;

    public static ThirdPartyLogin getInstance() {
        if (instance == null) {
            instance = new ThirdPartyLogin();
        }
        return instance;
    }


    public void thirdPartyLogin(Platform platform, Context context, PlatformActionListener listener) {
        MobSDK.init(context);
        if (platform == null ) return;

        // If authorization is already valid, the method returns without calling the listener,
        // whatever the user id is; only a platform without valid authorization gets the listener
        // and the user-info request.
        if (platform.isAuthValid()) {
            String userId = platform.getDb().getUserId();
            if (userId != null) {
                return;
            }
        } else {
            platform.setPlatformActionListener(listener);
            platform.SSOSetting(false);
            platform.showUser(null);
        }
    }
}
