// Stand-in for the CC live SDK's error codes (com.bokecc.sdk.mobile.live.Exception): the errors
// the stand-in room (DWLive) reports, each with its number.
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode {
    /** A login without a room id or a user id. */
    INVALID_REQUEST(1),
    /** The room's stream could not be opened. */
    PLAY_FAILED(2),
    /** The app's server refused the viewer token, or could not be asked. */
    LOGIN_FAILED(3);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
