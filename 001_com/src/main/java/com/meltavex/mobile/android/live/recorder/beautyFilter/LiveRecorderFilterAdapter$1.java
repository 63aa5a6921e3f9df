/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.mobile.android.live.recorder.beautyFilter;

class LiveRecorderFilterAdapter$1 {
}
