/*
 * The tabs a group page can open on, passed by name.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

public enum LbsGroupTab {
    GROUP_FEED,
    GROUP_ALBUM,
    GROUP_ACTIVITY,
    GROUP_MEMBERS
}
