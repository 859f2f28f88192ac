package com.xy.xyb;

public final class BuildConfig {
}
