/*
 * Two animation resource IDs; package byte 0x7f, type byte 0x04.
 */
package com.meltavex.mobile.android.world;

public final class R$anim {
	public static final int vc_0_0_1_search_friend_enter_anim = 0x7f040000;
	public static final int vc_0_0_1_search_friend_exit_anim = 0x7f040001;
}
