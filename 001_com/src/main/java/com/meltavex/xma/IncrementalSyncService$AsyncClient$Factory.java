/*
 * Builds asynchronous clients for the service from a protocol factory and a client manager fixed
 * at construction. Each getAsyncClient call pairs those two with the caller's nonblocking
 * transport to form a new client.
 */
package com.meltavex.xma;

import org.apache.thrift.async.TAsyncClient;
import org.apache.thrift.async.TAsyncClientFactory;
import org.apache.thrift.async.TAsyncClientManager;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TNonblockingTransport;

public class IncrementalSyncService$AsyncClient$Factory implements TAsyncClientFactory {
    private TAsyncClientManager manager;
    private TProtocolFactory protocolFactory;

    /**
     * Both collaborators are stored as given, without null checks.
     */
    private IncrementalSyncService$AsyncClient$Factory(TAsyncClientManager manager,
            TProtocolFactory protocolFactory) {
        this.manager = manager;
        this.protocolFactory = protocolFactory;
    }

    private IncrementalSyncService$AsyncClient createClient(TNonblockingTransport transport) {
        return new IncrementalSyncService$AsyncClient(protocolFactory, manager, transport);
    }

    @Override
    public final TAsyncClient getAsyncClient(TNonblockingTransport transport) {
        // No client is cached, so two calls with the same transport give two separate clients.
        return new IncrementalSyncService$AsyncClient(this.protocolFactory, this.manager, transport);
    }
}
