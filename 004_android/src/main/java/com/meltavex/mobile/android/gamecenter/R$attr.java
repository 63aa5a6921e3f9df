/*
 * Declares no attribute IDs; the class body is empty, so nothing resolves here.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$attr {
    }
