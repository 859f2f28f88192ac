// Stand-in for the Tencent QQ SDK's IUiListener (com.tencent.tauth.IUiListener): the answer to a QQ sign-in or
// user-info request, delivered on the main looper.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
