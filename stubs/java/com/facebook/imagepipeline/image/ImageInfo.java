// Stand-in for Fresco's image info (an AAR); this app reads none of its members.
package com.facebook.imagepipeline.image;

/**
 * Declares none of Fresco's ImageInfo methods, such as getWidth.
 */
public interface ImageInfo {
}
