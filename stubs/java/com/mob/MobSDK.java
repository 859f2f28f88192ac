// Stand-in for MobSDK (com.mob.MobSDK), the set-up of the Mob share and sign-in service: no Mob servers are
// reached here, so there is nothing to set up (see cn.sharesdk.framework.Platform and OnekeyShare).
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
