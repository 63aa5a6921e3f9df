/*
 * Holds one menu ID, main, under prefix 0x7f08 at entry 0.
 */
package com.meltavex.mobile.android.gamecenter;

public final class R$menu {
        public static final int main=0x7f080000;
    }
