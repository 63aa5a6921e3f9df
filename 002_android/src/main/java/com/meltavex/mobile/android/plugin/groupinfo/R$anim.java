/*
 * Holds the single integer resource ID for this plugin's animation type.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$anim {
    public static final int vc_0_0_1_profile_pull_loading_repeat=0x7f040000;

    public R$anim() {
        super();
    }
}
