/*
 * An empty public class with no fields or methods.
 */
package com.meltavex.mobile.android.profile.sub;

public class ProfileFeedFilterUtil {
}
