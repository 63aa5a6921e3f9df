/*
 * Mutable state of one grid cell: title, icon, visibility, span and bubble flag.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

public class ProfileOwn2016ItemDataModel {

    public String title;
    public int iconRes;

    public boolean visible = true;
    public int spanSize = 15;
    public boolean showBubble = false;
}
