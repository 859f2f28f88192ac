// Stand-in for the Qupai SDK's AssetRepository (com.duanqu.qupai.asset): the store of a
// session's assets (filters, music ...). The stand-in recorder uses none, so the type has no
// members.
package com.duanqu.qupai.asset;

public interface AssetRepository {
}
