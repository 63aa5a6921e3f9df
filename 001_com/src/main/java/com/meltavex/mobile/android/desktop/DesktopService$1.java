package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.AtFreqFriendsDAO;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.FriendsDAO;

/**
 * Clears the stored friend list and the frequently-@ friends of the old account on its own thread.
 */
class DesktopService$1 extends Thread {
    private DesktopService service;

    DesktopService$1(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        try {
            ((FriendsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.FRIENDS)).clearFriendsList(service.context);
            ((AtFreqFriendsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.AT_FREQ_FRIENDS)).clearFriendsList(service.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
