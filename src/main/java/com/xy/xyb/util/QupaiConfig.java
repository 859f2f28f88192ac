/*
 * Holds public static, mutable video-encoding settings; because none are final, any caller can
 * change them at runtime and every later reader sees the new value.
 */
package com.xy.xyb.util;

public class QupaiConfig {
	// 每秒关键帧频率
	public static int gopSize = 10;
	// 处理视频分片时使用的线程数
	public static int threadCount = 1;
	// Baseline main high
	public static String profile = "main";
	// 视频质量，0-100，数值越大质量越高
	public static int videoQuality = 80;
	// 视频码率
	public static int videoBitrate = 409600;
	// 录制宽高
	public static int videoWidth = 480;
	/**
	 * Width and height are both 480, so the default frame is square; changing one alone changes
	 * the aspect ratio.
	 */
	public static int videoHeight = 480;

	// 参考帧数
	public static int refFrames = 6;
	// Ultrafast superfast veryfast faster fast medium slow slower veryslow placebo
	public static String encodePreset = "faster";
	// 帧率
	public static int frameRate = 30;
	// stillimage fastdecode zerolatency
	public static String tune = "zerolatency";
	
	// 预加MOOV
	public static String movFlagsOption = "movflags";
	// 预加MOOV
	public static String movFlagsValue = "+faststart";
}
