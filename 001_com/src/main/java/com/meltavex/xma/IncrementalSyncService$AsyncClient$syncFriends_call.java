package com.meltavex.xma;

import com.meltavex.xma.thrift.TApplicationException;
import com.meltavex.xma.thrift.TException;
import com.meltavex.xma.thrift.async.AsyncMethodCallback;
import com.meltavex.xma.thrift.async.TAsyncClient;
import com.meltavex.xma.thrift.async.TAsyncMethodCall;
import com.meltavex.xma.thrift.async.TAsyncMethodCall$State;
import com.meltavex.xma.thrift.protocol.TMessage;
import com.meltavex.xma.thrift.protocol.TProtocol;
import com.meltavex.xma.thrift.protocol.TProtocolFactory;
import com.meltavex.xma.thrift.transport.TMemoryInputTransport;
import com.meltavex.xma.thrift.transport.TNonblockingTransport;

/**
 * A single outgoing syncFriends call. The request is held by reference and serialized only when
 * c() runs, so changes made to it before then are sent.
 */
public class IncrementalSyncService$AsyncClient$syncFriends_call extends TAsyncMethodCall {
    private XMABaseRequest request;

    public IncrementalSyncService$AsyncClient$syncFriends_call(XMABaseRequest request, AsyncMethodCallback callback, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) {
        super(client, protocolFactory, transport, callback, false);
        this.request = request;
    }

    private SyncFriendsResponse getResult() throws TApplicationException {
        // As with ping, the buffered reply is decoded only after the call state is RESPONSE_READ.
        if (bbr() != TAsyncMethodCall$State.RESPONSE_READ) {
            throw new IllegalStateException("Method call not finished!");
        }
        // The reply is decoded with a fresh blocking client, so a reply without a result throws
        // the same TApplicationException as the blocking path.
        TProtocol iprot = hbp.bbh().a(new TMemoryInputTransport(bbw().array()));
        return new IncrementalSyncService$Client(iprot).recvSyncFriends();
    }

    @Override
    public final void c(TProtocol protocol) throws TException {
        // A null request produces no request field on the wire, because the standard scheme omits
        // unset fields.
        protocol.a(new TMessage("syncFriends", (byte) 1, 0));
        IncrementalSyncService$syncFriends_args syncFriends_args = new IncrementalSyncService$syncFriends_args();
        syncFriends_args.request = this.request;
        syncFriends_args.write(protocol);
        protocol.bbE();
    }
}
