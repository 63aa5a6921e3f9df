/*
 * Non-blocking client for the service. Each method first runs checkReady, then wraps its arguments
 * in a call object bound to this client's protocol factory and transport. It records that object
 * as the current call and hands it to the shared manager, which finishes it later and reports
 * through the callback.
 */
package com.meltavex.xma;

import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TNonblockingTransport;

public class IncrementalSyncService$AsyncClient extends TAsyncClient implements IncrementalSyncService$AsyncIface {

    public IncrementalSyncService$AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager manager, TNonblockingTransport transport) {
        super(protocolFactory, manager, transport);
    }

    @Override
    public final void syncFriends(XMABaseRequest request, AsyncMethodCallback callback) throws TException {
        // checkReady() runs before the call object is built, so if it throws, nothing is recorded or
        // handed on.
        checkReady();
        IncrementalSyncService$AsyncClient$syncFriends_call method_call = new IncrementalSyncService$AsyncClient$syncFriends_call(request, callback, this, this.___protocolFactory, this.___transport);
        // With the current call recorded, checkReady rejects a second call on this client until
        // this one has completed.
        this.___currentMethod = method_call;
        this.___manager.call(method_call);
    }

    @Override
    public final void ping(AsyncMethodCallback callback) throws TException {
        // Same ready check, record and hand-off order as syncFriends; ping passes only the
        // callback.
        checkReady();
        IncrementalSyncService$AsyncClient$ping_call method_call = new IncrementalSyncService$AsyncClient$ping_call(callback, this, this.___protocolFactory, this.___transport);
        this.___currentMethod = method_call;
        this.___manager.call(method_call);
    }
}
