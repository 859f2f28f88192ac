package com.xy.xyb.http;

/**
 * @desc Url常量类
 */
public class URLConstants {
}
