package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NotifyDAO;

/**
 * Clears the stored notify news of the old account on its own thread.
 */
class DesktopService$5 extends Thread {
    private DesktopService service;

    DesktopService$5(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        try {
            ((NotifyDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NOTIFY_NEWS)).clearAll(service.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
