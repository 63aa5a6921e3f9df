/*
 * A constant list of phone model strings, plus a support check each implementer supplies.
 */
package com.meltavex.mobile.android.comment;

public interface SupportPhoneMode {

	String[] SUPPORT_PHONE_MODELS = { "GT-S5830i" };

	public boolean isSupportedPhone();
}
