/*
 * Checked exception that UserBehaviorImpl throws when its download directory is null; only the
 * no-argument and message constructors are public.
 */
package com.meltavex.mobile.android.game.base.manager;

public class SDCardNotMountedException extends Exception {
    private static final long serialVersionUID = 1L;

    public SDCardNotMountedException() {
        super();
    }

    public SDCardNotMountedException(String detailMessage) {
        super(detailMessage);
    }

    private SDCardNotMountedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    private SDCardNotMountedException(Throwable throwable) {
        super(throwable);
    }
}
