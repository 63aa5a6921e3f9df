/*
 * Declares no attribute resource IDs; the class body holds no members.
 */
package com.meltavex.mobile.android.world;

public final class R$attr {
}
