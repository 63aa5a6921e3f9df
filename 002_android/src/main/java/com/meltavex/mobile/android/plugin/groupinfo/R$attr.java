/*
 * Declares no attribute IDs; its only member is a constructor that holds no state.
 */
package com.meltavex.mobile.android.plugin.groupinfo;

public final class R$attr {
    public R$attr() {
        super();
    }
}
