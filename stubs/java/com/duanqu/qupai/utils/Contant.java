// Stand-in for the Qupai SDK's Contant (com.duanqu.qupai.utils): the app key, secret and space
// given to AuthService.startAuth.
package com.duanqu.qupai.utils;

public class Contant {

    public static String appkey;
    public static String appSecret;
    public static String space;
}
