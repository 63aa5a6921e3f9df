/*
 * Blocking contract of the service, implemented by the synchronous client.
 */
package com.meltavex.xma;

import org.apache.thrift.TException;

public interface IncrementalSyncService$Iface {
    SyncFriendsResponse syncFriends(XMABaseRequest request) throws TException;

    void ping() throws TException;
}
