package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.PageDAO;

/**
 * Clears the stored public pages the old account follows, on its own thread.
 */
class DesktopService$3 extends Thread {
    private DesktopService service;

    DesktopService$3(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        try {
            ((PageDAO) DAOFactory.getInstance().getDAO(DAOTYPE.PAGE)).clearPages(service.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
