package com.xy.gallery;

/**
 * An image the photo picker lists.
 */
public interface IImage {
}
