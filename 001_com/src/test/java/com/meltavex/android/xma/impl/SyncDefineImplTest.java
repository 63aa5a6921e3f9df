package com.meltavex.android.xma.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.utils.FriendIncSyncUtil;
import com.meltavex.xma.FriendInfo;
import com.meltavex.xma.FriendInfo$_Fields;
import com.meltavex.xma.IncrementalSyncService$syncFriends_args;
import com.meltavex.xma.IncrementalSyncService$syncFriends_result;
import com.meltavex.xma.SyncFriendsResponse;
import com.meltavex.xma.SyncType;
import com.meltavex.xma.XMABaseRequest;
import com.meltavex.xma.XMABaseResponse;
import com.meltavex.xma.android.task.SyncFriendListTask;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A friend list sync against a local sync server, its reply applied to the list held. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDefineImplTest {
    private HttpServer server;
    private final List<XMABaseRequest> requests = Collections.synchronizedList(new ArrayList<XMABaseRequest>());

    private void serve(final SyncFriendsResponse reply) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    TBinaryProtocol in = new TBinaryProtocol(new TIOStreamTransport(exchange.getRequestBody()));
                    TMessage call = in.readMessageBegin();
                    IncrementalSyncService$syncFriends_args args = new IncrementalSyncService$syncFriends_args();
                    args.read(in);
                    requests.add(args.request);
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    TBinaryProtocol out = new TBinaryProtocol(new TIOStreamTransport(body));
                    out.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
                    IncrementalSyncService$syncFriends_result result = new IncrementalSyncService$syncFriends_result();
                    result.success = reply;
                    result.write(out);
                    out.writeMessageEnd();
                    exchange.sendResponseHeaders(200, body.size());
                    exchange.getResponseBody().write(body.toByteArray());
                } catch (Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        server.start();
        System.setProperty(SyncFriendListTask.SERVER_URL_PROPERTY,
                "http://localhost:" + server.getAddress().getPort() + "/incsync");
    }

    @After
    public void tearDown() {
        System.clearProperty(SyncFriendListTask.SERVER_URL_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    private Message sync(boolean force) throws InterruptedException {
        HandlerThread thread = new HandlerThread("sync_test");
        thread.start();
        final BlockingQueue<Message> answers = new ArrayBlockingQueue<Message>(1);
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                answers.add(copy);
            }
        };
        SyncDefineImpl.getInstance().syncFriendList("tid-1", 5L, "ticket-1", handler, 0, 2000L, force);
        Message answer = answers.poll(10, TimeUnit.SECONDS);
        thread.quit();
        assertNotNull("no answer from the sync", answer);
        return answer;
    }

    @Test
    public void incrementalChangesReachTheListHeld() throws Exception {
        FriendInfo newcomer = new FriendInfo();
        newcomer.setFieldValue(FriendInfo$_Fields.ID, 9L);
        newcomer.name = "Zhang San";
        newcomer.pinyin = "Zhang\tSan";
        XMABaseResponse base = new XMABaseResponse();
        base.version = 6;
        base.setVersionIsSet(true);
        base.syncType = SyncType.INCREMENTAL;
        SyncFriendsResponse reply = new SyncFriendsResponse();
        reply.updating = Arrays.asList(newcomer);
        reply.leaving = Arrays.asList(7);
        reply.resp = base;
        serve(reply);

        Message answer = sync(false);

        assertEquals(2, answer.what);
        assertEquals("tid-1", requests.get(0).ticket);
        assertEquals(5L, requests.get(0).version);
        assertEquals(6L, answer.getData().getLong("version"));
        List<FriendItem> held = new ArrayList<FriendItem>();
        for (long id : new long[] {7, 8}) {
            FriendItem item = new FriendItem();
            item.userId = id;
            item.name = "friend " + id;
            held.add(item);
        }
        FriendIncSyncUtil.applySyncBundle(answer.getData(), held);
        assertEquals(2, held.size());
        assertEquals(9L, held.get(0).userId);
        assertEquals("Zhang San", held.get(0).name);
        assertEquals(8L, held.get(1).userId);
    }

    @Test
    public void aForcedSyncAsksForTheWholeListAndAnEmptyReplyMeansNoChange() throws Exception {
        SyncFriendsResponse reply = new SyncFriendsResponse();
        reply.resp = new XMABaseResponse();
        serve(reply);

        assertEquals(3, sync(true).what);
        assertEquals(0L, requests.get(0).version);
    }
}
