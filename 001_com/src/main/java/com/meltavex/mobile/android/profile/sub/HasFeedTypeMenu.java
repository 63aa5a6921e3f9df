/*
 * Lets an implementer report whether it offers a feed-type menu.
 */
package com.meltavex.mobile.android.profile.sub;

public interface HasFeedTypeMenu {
	boolean hasMenu();
}
