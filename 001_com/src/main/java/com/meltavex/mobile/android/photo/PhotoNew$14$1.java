/*
 * Runnable that waits for photoNew's load-more to end, then posts a message to layoutHandler with
 * what set to 1 and the position in arg1.
 */
package com.meltavex.mobile.android.photo;

import android.os.Message;

class PhotoNew$14$1 implements Runnable {
	private PhotoNew$14 outer;
    private int position;
	PhotoNew$14$1(PhotoNew$14 outer,int position) {
		this.outer = outer;
		this.position = position;
	}
	@Override
	public void run() {
		try {
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = position;
			try {
				// Spins until isLoadingMore turns false, then pauses 200 ms before sending. The
				// message is therefore never sent while a load-more is still running.
				while (outer.photoNew.isLoadingMore) {
				}
				Thread.sleep(200);
				outer.photoNew.layoutHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
	}
}
