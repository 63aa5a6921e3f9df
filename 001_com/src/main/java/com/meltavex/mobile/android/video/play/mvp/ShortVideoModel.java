/*
 * Declares an empty model class that holds no state and defines no methods.
 */
package com.meltavex.mobile.android.video.play.mvp;

public class ShortVideoModel {
}
