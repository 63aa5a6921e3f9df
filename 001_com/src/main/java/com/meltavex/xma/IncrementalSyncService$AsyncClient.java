package com.meltavex.xma;

import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.async.AsyncMethodCallback;
import com.meltavex.xma.thrift.async.TAsyncClient;
import com.meltavex.xma.thrift.async.TAsyncClientManager;
import com.meltavex.xma.thrift.protocol.TProtocolFactory;
import com.meltavex.xma.thrift.transport.TNonblockingTransport;

/**
 * Nonblocking client. Each method builds a call object that holds its callback and hands it on;
 * neither method returns a result itself.
 */
public class IncrementalSyncService$AsyncClient extends TAsyncClient implements IncrementalSyncService$AsyncIface {

    public IncrementalSyncService$AsyncClient(TProtocolFactory protocolFactory, TAsyncClientManager manager, TNonblockingTransport transport) {
        super(protocolFactory, manager, transport);
    }

    @Override
    public final void syncFriends(XMABaseRequest request, AsyncMethodCallback callback) throws TException {
        // bbl() runs before the call object is built, so if it throws, nothing is recorded or
        // handed on.
        bbl();
        IncrementalSyncService$AsyncClient$syncFriends_call method_call = new IncrementalSyncService$AsyncClient$syncFriends_call(request, callback, this, this.hbb, this.hbc);
        this.hbe = method_call;
        this.hbd.a(method_call);
    }

    @Override
    public final void ping(AsyncMethodCallback callback) throws TException {
        bbl();
        IncrementalSyncService$AsyncClient$ping_call method_call = new IncrementalSyncService$AsyncClient$ping_call(callback, this, this.hbb, this.hbc);
        this.hbe = method_call;
        this.hbd.a(method_call);
    }
}
