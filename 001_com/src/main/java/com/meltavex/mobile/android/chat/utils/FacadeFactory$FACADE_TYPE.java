/*
 * Keys under which FacadeFactory registers its text and voice chat item facades.
 */
package com.meltavex.mobile.android.chat.utils;

public enum FacadeFactory$FACADE_TYPE {
	CHAT_TEXT_FACADE,
	CHAT_VOICE_FACADE,
}
