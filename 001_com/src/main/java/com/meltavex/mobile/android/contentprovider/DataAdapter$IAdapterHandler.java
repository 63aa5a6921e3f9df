/*
 * Supplies one model from the database and, when that copy is rejected, starts a network request
 * that reports to the given response.
 */
package com.meltavex.mobile.android.contentprovider;

import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.service.ServiceProvider$CommunicationProgress;
import com.meltavex.mobile.net.INetResponse;

public interface DataAdapter$IAdapterHandler<T extends Model> {
    T loadFromDb();

    ServiceProvider$CommunicationProgress requestFromNetwork(INetResponse response);
}
