package com.xy.xyb.model.other;

/**
 * Marks classes and members, such as JavaScript bridges, whose names must survive shrinking.
 */
public @interface NotProguard {
}
