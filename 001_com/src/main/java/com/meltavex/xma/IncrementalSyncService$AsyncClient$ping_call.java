package com.meltavex.xma;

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
 * A single outgoing ping call. Ping takes no arguments, so only the message header and an empty
 * argument struct are written.
 */
public class IncrementalSyncService$AsyncClient$ping_call extends TAsyncMethodCall {
    public IncrementalSyncService$AsyncClient$ping_call(AsyncMethodCallback callback, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) {
        super(client, protocolFactory, transport, callback, false);
    }

    private void receiveResponse() {
        // The reply is parsed only after the call state is RESPONSE_READ, so a partly received
        // buffer is never decoded.
        if (bbr() != TAsyncMethodCall$State.RESPONSE_READ) {
            throw new IllegalStateException("Method call not finished!");
        }
        TProtocol iprot = hbp.bbh().a(new TMemoryInputTransport(bbw().array()));
        new IncrementalSyncService$Client(iprot).recvPing();
    }

    @Override
    public final void c(TProtocol protocol) throws TException {
        protocol.a(new TMessage("ping", (byte) 1, 0));
        new IncrementalSyncService$ping_args().write(protocol);
        protocol.bbE();
    }
}
