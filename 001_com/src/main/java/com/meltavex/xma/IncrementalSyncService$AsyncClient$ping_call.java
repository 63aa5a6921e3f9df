/*
 * Carries one asynchronous ping: write_args frames a "ping" call message around an empty argument
 * struct, and once the manager has read the reply frame, receiveResponse decodes that buffered
 * frame through the blocking client's recvPing.
 */
package com.meltavex.xma;

import org.apache.thrift.TException;
import org.apache.thrift.async.AsyncMethodCallback;
import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncMethodCall;
import org.apache.thrift.async.TAsyncMethodCall.State;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TMemoryInputTransport;
import org.apache.thrift.transport.TNonblockingTransport;

public class IncrementalSyncService$AsyncClient$ping_call extends TAsyncMethodCall {
    public IncrementalSyncService$AsyncClient$ping_call(AsyncMethodCallback callback, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) {
        // The last argument is TAsyncMethodCall's oneway flag; false means a reply frame is
        // expected.
        super(client, protocolFactory, transport, callback, false);
    }

    private void receiveResponse() throws TException {
        // Before RESPONSE_READ the frame buffer may be incomplete, so decoding is refused.
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
            throw new IllegalStateException("Method call not finished!");
        }
        // The buffered bytes are wrapped in an in-memory transport so the synchronous receive
        // logic can run without the socket.
        TProtocol iprot = client.getProtocolFactory().getProtocol(new TMemoryInputTransport(getFrameBuffer().array()));
        new IncrementalSyncService$Client(iprot).recvPing();
    }

    @Override
    public final void write_args(TProtocol protocol) throws TException {
        // Message type 1 is Thrift's call type; the sequence id written is 0.
        protocol.writeMessageBegin(new TMessage("ping", (byte) 1, 0));
        new IncrementalSyncService$ping_args().write(protocol);
        protocol.writeMessageEnd();
    }
}
