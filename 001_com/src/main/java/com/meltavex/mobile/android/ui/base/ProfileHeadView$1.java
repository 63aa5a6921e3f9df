/*
 * Runnable that reloads the head photo from the local database into the view.
 */
package com.meltavex.mobile.android.ui.base;

class ProfileHeadView$1 implements Runnable {
	private ProfileHeadView owner ;
	ProfileHeadView$1(ProfileHeadView owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.loadCachedHeadPhoto();
	}
}
