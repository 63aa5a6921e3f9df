package com.meltavex.mobile.android.comment.view;

import com.meltavex.mobile.android.comment.bean.NavBean;

import java.util.ArrayList;

/**
 * Keeps every attached StickyNavHost of one page showing the same tabs, counts and selection.
 */
public class StickNavHostSubject {

    private final ArrayList<StickyNavHost> hosts = new ArrayList<StickyNavHost>();

    public void attach(StickyNavHost host) {
        if (host != null && !hosts.contains(host)) {
            hosts.add(host);
        }
    }

    public void setNavBeans(NavBean[] navBeans) {
        for (StickyNavHost host : hosts) {
            host.setNavBeans(navBeans);
        }
    }

    public void selectTab(int type) {
        for (StickyNavHost host : hosts) {
            host.selectTab(type);
        }
    }

    public void notifyNav(NavBean nav) {
        for (StickyNavHost host : hosts) {
            host.notifyNav(nav);
        }
    }
}
