package com.xy.xyb.alipay;

/**
 * 签名工具类
 */

public class SignUtils {
}
