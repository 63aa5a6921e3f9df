package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

public interface DataAdapter$IDataAdapterResponse<T extends Model> {
    /**
     * access thread: UI
     */
    void onSuccess(T t);
    
    /**
     * Receives a message meant for display, and onFinish follows it.
     */
    void onFailure(String errorDescription);

    void onFinish();
}
