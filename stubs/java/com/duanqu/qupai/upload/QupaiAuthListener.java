// Stand-in for the Qupai SDK's QupaiAuthListener (com.duanqu.qupai.upload): the answer to
// AuthService.startAuth.
package com.duanqu.qupai.upload;

public interface QupaiAuthListener {

    void onAuthComplte(int responseCode, String responseMessage);

    void onAuthError(int errorCode, String message);
}
