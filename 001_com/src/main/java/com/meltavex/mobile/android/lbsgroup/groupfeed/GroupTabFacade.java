/*
 * Operations that a group tab exposes: clearing its badge, refreshing, showing and hiding.
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

public interface GroupTabFacade {

    public void clearBadge();

    public void refresh();

    public void show();

    public void hide();
}
