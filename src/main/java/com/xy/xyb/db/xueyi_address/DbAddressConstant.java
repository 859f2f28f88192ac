/*
 * Declares an empty holder class that has no members.
 */
package com.xy.xyb.db.xueyi_address;

public class DbAddressConstant {
}
