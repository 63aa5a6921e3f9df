/*
 * Database request passed to DBEvent.sendDbRequest. dbOperation returns the row map from
 * DBOperation.queryTable. onDbOperationFinishInUI casts its result argument back to that map and
 * gives it to the TabView's setData.
 */
package com.meltavex.mobile.android.setting.dbinquire;

import android.app.Activity;

import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;

import java.util.List;
import java.util.Map;

final class DBOperation$1 extends DBInUiRequest  {
    private TabView tabView;
    private String tableName;
    private Activity activity;
    private int position;

    /**
     * The first argument is not used, and the superclass receives null.
     */
    DBOperation$1(Object o, TabView tabView, String tableName, Activity activity, int position) {
        super(null);
        this.tabView = tabView;
        this.tableName = tableName;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final Object dbOperation(Object arg) {
        return DBOperation.queryTable(this.tableName, this.activity, this.position);
    }

    @Override
    public final void onDbOperationFinishInUI(Object arg, Object result) {
        // Raw cast: result is expected to be the Map that dbOperation returned.
        Map data = (Map) result;
        this.tabView.setData(data);
    }

    private void showData(Map<java.lang.Integer, java.util.List<java.lang.String>> data) {
        this.tabView.setData(data);
    }

    /**
     * Private helpers that repeat the two overridden methods with typed maps.
     */
    private Map<java.lang.Integer, java.util.List<java.lang.String>> queryData() {
        return DBOperation.queryTable(this.tableName, this.activity, this.position);
    }
}
