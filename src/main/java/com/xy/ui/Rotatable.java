/*
 * A view that can be set to a rotation in degrees.
 */
package com.xy.ui;

/**
 * A view that can be turned to a device orientation given in degrees.
 */
public interface Rotatable
{
	void setOrientation(int degrees);
}
