/*
 * Repeats loadApngAnimation with the view, URL and record held by the download handler, once the
 * file has been committed to the cache.
 */
package com.meltavex.mobile.android.profile;

class ProfileHonorWallDialog$3$1 implements Runnable {


    ProfileHonorWallDialog$3$1(final ProfileHonorWallDialog$3 outer) {
        this.outer = outer;
    }

    final ProfileHonorWallDialog$3 outer;
    @Override
    public void run() {
        outer.dialog.loadApngAnimation(outer.imageView, outer.actUrl, outer.item);
    }
}
