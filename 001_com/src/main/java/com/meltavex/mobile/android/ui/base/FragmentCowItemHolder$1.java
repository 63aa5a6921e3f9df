/*
 * One-shot open listener for the flipper: once the flipper has opened it shows the pending
 * fragment, stops the desktop list drawing, then hands the listener slot back to the desktop
 * layout.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.desktop.DesktopLayout;

class FragmentCowItemHolder$1 implements FlipperLayout.OnOpenListener {
	private FragmentCowItemHolder holder ;
	private DesktopLayout layout ;
	private FlipperLayout flipperLayout;

	FragmentCowItemHolder$1(FragmentCowItemHolder holder, DesktopLayout layout, FlipperLayout flipperLayout) {
		this.holder = holder;
		this.layout = layout;
		this.flipperLayout = flipperLayout;
	}

	@Override
	public final void onOpen() {
		holder.fragmentIntent.show();
		layout.setShouldDrawList(false);
		flipperLayout.setOnOpenListener(layout);
	}
}
