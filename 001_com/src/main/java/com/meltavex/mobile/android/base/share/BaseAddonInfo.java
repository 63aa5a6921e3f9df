/*
 * Contract for add-on info objects that each supply a Fragment.
 */
package com.meltavex.mobile.android.base.share;

import androidx.fragment.app.Fragment;

public interface BaseAddonInfo {
    public Fragment getFragment();

}
