package com.meltavex.xma;

import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;

/**
 * The non-blocking service contract: each call returns at once and its reply or failure reaches
 * the callback.
 */
public interface IncrementalSyncService$AsyncIface {
    void syncFriends(XMABaseRequest request, AsyncMethodCallback callback) throws TException;

    void ping(AsyncMethodCallback callback) throws TException;
}
