package com.xy.xyb.audio;

/**
 * Has no members, so implementing it requires no methods.
 */
public interface IAudioPlayer {
}
