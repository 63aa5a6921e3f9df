/*
 * Decides whether a loaded model is usable without a network refresh.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.orm.Model;

public interface DataAdapter$ILegalChecker<T extends Model> {
    public boolean isLegal(T t);
}
