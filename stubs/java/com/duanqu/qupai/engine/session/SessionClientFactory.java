// Stand-in for the Qupai SDK's SessionClientFactory (com.duanqu.qupai.engine.session): makes the
// session client of a recorder screen; its class travels in the screen's Intent.
package com.duanqu.qupai.engine.session;

import android.content.Context;

public abstract class SessionClientFactory {

    public abstract VideoSessionClient createSessionClient(Context context, VideoSessionCreateInfo createInfo);
}
