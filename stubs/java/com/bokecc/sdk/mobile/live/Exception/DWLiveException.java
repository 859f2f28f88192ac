// Stand-in for the CC live SDK's DWLiveException (com.bokecc.sdk.mobile.live.Exception): an error
// of the live room, with its ErrorCode.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {

    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
