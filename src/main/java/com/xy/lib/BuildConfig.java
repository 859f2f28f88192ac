package com.xy.lib;

public final class BuildConfig {
}
