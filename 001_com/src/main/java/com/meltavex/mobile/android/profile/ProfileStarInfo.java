package com.meltavex.mobile.android.profile;

import java.io.Serializable;

/**
 * A profile's star totals: stars received from gifts and stars spent on gifts. -1 means the total
 * is not known, and the gift ranking then leaves it out of its title.
 */
public class ProfileStarInfo implements Serializable {
    public long incomeStarCount = -1;
    public long outcomeStarCount = -1;
}
