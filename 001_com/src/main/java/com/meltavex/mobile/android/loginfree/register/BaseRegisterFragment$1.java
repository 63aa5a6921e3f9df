package com.meltavex.mobile.android.loginfree.register;

import java.util.HashMap;

/**
 * Page statistic ids of the registration steps (step class -> page id). This version knows no ids
 * for its steps, so the map starts empty and no step sends the page statistic.
 */
class BaseRegisterFragment$1 extends HashMap {
	BaseRegisterFragment$1() {
		super();
	}
}
