// Stand-in for the Tencent QQ SDK's UiError (com.tencent.tauth.UiError): why a QQ request failed.
package com.tencent.tauth;

public class UiError {

    public final String errorMessage;

    /**
     * Only a message is kept here; the SDK's UiError also carries errorCode and errorDetail.
     */
    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
