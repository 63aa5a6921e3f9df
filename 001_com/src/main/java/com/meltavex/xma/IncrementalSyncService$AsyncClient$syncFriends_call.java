/*
 * Carries one asynchronous syncFriends request. The constructor keeps the request, and write_args
 * encodes it as the argument struct of a "syncFriends" call message. After the manager has read
 * the whole reply frame, getResult decodes that frame into a SyncFriendsResponse using the
 * blocking client's receive logic.
 */
package com.meltavex.xma;

import org.apache.thrift.TApplicationException;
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

public class IncrementalSyncService$AsyncClient$syncFriends_call extends TAsyncMethodCall {
    /**
     * Kept unchanged until write_args; a null request is written as an argument struct with no
     * request field.
     */
    private XMABaseRequest request;

    public IncrementalSyncService$AsyncClient$syncFriends_call(XMABaseRequest request, AsyncMethodCallback callback, TAsyncClient client, TProtocolFactory protocolFactory, TNonblockingTransport transport) {
        super(client, protocolFactory, transport, callback, false);
        this.request = request;
    }

    private SyncFriendsResponse getResult() throws TException {
        // Decoding is refused until the reply frame has been read in full.
        if (getState() != TAsyncMethodCall.State.RESPONSE_READ) {
            throw new IllegalStateException("Method call not finished!");
        }
        TProtocol iprot = client.getProtocolFactory().getProtocol(new TMemoryInputTransport(getFrameBuffer().array()));
        // recvSyncFriends throws instead of returning null when the reply carries no success
        // value.
        return new IncrementalSyncService$Client(iprot).recvSyncFriends();
    }

    @Override
    public final void write_args(TProtocol protocol) throws TException {
        protocol.writeMessageBegin(new TMessage("syncFriends", (byte) 1, 0));
        // A new argument struct is built on each write, so the stored request is the only state
        // this call carries.
        IncrementalSyncService$syncFriends_args syncFriends_args = new IncrementalSyncService$syncFriends_args();
        syncFriends_args.request = this.request;
        syncFriends_args.write(protocol);
        protocol.writeMessageEnd();
    }
}
