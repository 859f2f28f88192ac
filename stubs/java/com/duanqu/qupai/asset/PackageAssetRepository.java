// Stand-in for the Qupai SDK's PackageAssetRepository (com.duanqu.qupai.asset): the assets packed
// in the app. The stand-in recorder uses none, so it keeps nothing.
package com.duanqu.qupai.asset;

import android.content.res.AssetManager;

import com.duanqu.qupai.json.JSONSupport;

public class PackageAssetRepository implements AssetRepository {

    public PackageAssetRepository(AssetManager assetManager, JSONSupport json) {
    }
}
