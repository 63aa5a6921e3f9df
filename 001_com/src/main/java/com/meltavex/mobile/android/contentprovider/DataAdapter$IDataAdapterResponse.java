/*
 * Callbacks for DataAdapter loads; onFailure and onFinish default to calling onError and
 * onComplete, so overriding either the new or the old name works.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

public interface DataAdapter$IDataAdapterResponse<T extends Model> {
    /**
     * access thread: UI
     */
    void onSuccess(T t);
    
    default void onFailure(String errorDescription) {
        onError(errorDescription);
    }

    default void onFinish() {
        onComplete();
    }

    /** 旧版名: 同 onFailure */
    default void onError(String errorDescription) {
    }

    /** 旧版名: 同 onFinish */
    default void onComplete() {
    }
}
