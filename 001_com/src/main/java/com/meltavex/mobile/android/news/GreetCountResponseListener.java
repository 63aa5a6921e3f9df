/*
 * Handles the greet news response. For a JSON object without error it parses the list, reads the
 * greet count for the page, and posts a runnable that shows or hides the greet row on the UI
 * thread; any other response is dropped.
 */
package com.meltavex.mobile.android.news;

import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.GreetDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class GreetCountResponseListener implements INetResponse {

    final NewsFragment fragment;
    
    GreetCountResponseListener(NewsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void response(INetRequest req, JsonValue jsonValue, Throwable throwable) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jso = (JsonObject) jsonValue;

            if (Methods.noError(req, jso)) {
                GetNewsListHelper.getInstance().parseNewsList(req, jsonValue, 3, false);
                try {
                    // The returned DAO is not stored. If the lookup throws NotFoundDAOException,
                    // the count read and the UI update are both skipped and only the stack trace
                    // is printed.
                    DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.GREET);
                    final int greetCount = GreetDAO
                            .getGreetCount(fragment);

                    fragment.runOnUiThread(new GreetCountRunnable(this, greetCount));
                } catch (NotFoundDAOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
