package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.DAOFactory.DAOTYPE;
import com.meltavex.mobile.android.dao.NewsDAO;

/**
 * Clears the stored news (提醒) list of the old account on its own thread.
 */
class DesktopService$2 extends Thread {
    private DesktopService service;

    DesktopService$2(DesktopService service) {this.service = service;}

    @Override
    public void run() {
        try {
            ((NewsDAO) DAOFactory.getInstance().getDAO(DAOTYPE.NEWS)).clearAll(service.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
