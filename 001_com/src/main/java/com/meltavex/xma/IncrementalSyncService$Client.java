/*
 * Blocking client for the service: each public call sends a named message through TServiceClient's
 * sendBase and then waits in the matching recv method, which decodes the reply into a result
 * struct. The recv methods are public and are also used by the asynchronous call objects to decode
 * a reply frame already held in memory.
 */
package com.meltavex.xma;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.protocol.TProtocol;

public class IncrementalSyncService$Client extends TServiceClient implements IncrementalSyncService$Iface {

    public IncrementalSyncService$Client(TProtocol protocol) {
        // One protocol serves as both input and output, as when a reply is decoded from a memory
        // buffer.
        this(protocol, protocol);
    }

    public IncrementalSyncService$Client(TProtocol iprot, TProtocol oprot) {
        super(iprot, oprot);
    }

    private void sendPing() throws TException {
        sendBase("ping", new IncrementalSyncService$ping_args());
    }

    /**
     * Sends the call without reading the reply; the caller must follow with recvSyncFriends.
     */
    private void sendSyncFriends(XMABaseRequest request) throws TException {
        IncrementalSyncService$syncFriends_args syncFriends_args = new IncrementalSyncService$syncFriends_args();
        syncFriends_args.request = request;
        sendBase("syncFriends", syncFriends_args);
    }

    @Override
    public final SyncFriendsResponse syncFriends(XMABaseRequest request) throws TException {
        IncrementalSyncService$syncFriends_args syncFriends_args = new IncrementalSyncService$syncFriends_args();
        syncFriends_args.request = request;
        sendBase("syncFriends", syncFriends_args);
        return recvSyncFriends();
    }

    public final SyncFriendsResponse recvSyncFriends() throws TException {
        IncrementalSyncService$syncFriends_result result = new IncrementalSyncService$syncFriends_result();
        receiveBase(result, "syncFriends");
        // An unset success means the reply held no value, so the call ends in a
        // TApplicationException of type 5, Thrift's missing-result code, rather than returning
        // null.
        if (result.isSetSuccess()) {
            return result.success;
        }
        throw new TApplicationException(5, "syncFriends failed: unknown result");
    }

    @Override
    public final void ping() throws TException {
        sendBase("ping", new IncrementalSyncService$ping_args());
        recvPing();
    }

    public final void recvPing() throws TException {
        // Though ping returns nothing, the reply is still read, so any application exception from
        // the server is raised here.
        receiveBase(new IncrementalSyncService$ping_result(), "ping");
    }
}
