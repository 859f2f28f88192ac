// Stand-in for the Qupai SDK's TimeUnitUtil (com.duanqu.qupai.media): time unit conversion.
package com.duanqu.qupai.media;

public class TimeUnitUtil {

    public static double nanosToMilliseconds(long nanos) {
        return nanos / 1e6;
    }
}
