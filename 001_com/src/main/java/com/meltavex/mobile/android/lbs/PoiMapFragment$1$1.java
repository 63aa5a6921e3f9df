package com.meltavex.mobile.android.lbs;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

class PoiMapFragment$1$1 implements Runnable {
	private PoiMapFragment$1 listener;

	PoiMapFragment$1$1(PoiMapFragment$1 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Any host that is not DesktopActivity is cast to TerminalIAcitvity. Another
		// host type throws ClassCastException here.
		if (this.listener.fragment.activity instanceof DesktopActivity) {
			((DesktopActivity) this.listener.fragment.activity).popFragment();
		} else {
			((TerminalIAcitvity) this.listener.fragment.activity).popFragment();
		}
	}
}
