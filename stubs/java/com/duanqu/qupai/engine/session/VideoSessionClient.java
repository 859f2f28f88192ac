// Stand-in for the Qupai SDK's VideoSessionClient (com.duanqu.qupai.engine.session): what a
// recording session offers the SDK's screens.
package com.duanqu.qupai.engine.session;

import android.content.Context;

import com.duanqu.qupai.asset.AssetRepository;
import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.WorkspaceClient;

public abstract class VideoSessionClient {

    public abstract AssetRepository getAssetRepository();

    public abstract Class<? extends SessionClientFactory> getCreator();

    public abstract JSONSupport getJSONSupport();

    public abstract WorkspaceClient createWorkspace(Context context);

    public abstract VideoSessionCreateInfo getCreateInfo();

    public abstract int getTheme();
}
