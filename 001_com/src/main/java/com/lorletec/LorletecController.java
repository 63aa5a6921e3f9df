/*
 * Stores the debug flag passed to init for later reads through getEnvironment.
 */
package com.lorletec;

import android.content.Context;

public class LorletecController {
	
	private static boolean environment = false;
	
	public static boolean getEnvironment() {
		return environment;
	}
	
	public static void init(Context context, boolean isDebug) {
		environment = isDebug;
	}

}
