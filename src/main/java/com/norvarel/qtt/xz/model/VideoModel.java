/*
 * Declares an empty class with no fields or methods.
 */
package com.norvarel.qtt.xz.model;

public class VideoModel {
}
