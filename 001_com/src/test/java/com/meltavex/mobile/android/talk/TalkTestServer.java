package com.meltavex.mobile.android.talk;

import android.content.Context;
import android.preference.PreferenceManager;

import com.meltavex.mobile.android.network.talk.messagecenter.ConnectionManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local talk server for tests: answers the app's stream and login (auth → success), keeps the
 * raw XML of each message node it gets and answers it as the app's send action waits for (the
 * request's id, another type, a message key).
 */
public class TalkTestServer {
    private static final Pattern MESSAGE = Pattern.compile("<message\\b[^>]*?(/>|>.*?</message>)", Pattern.DOTALL);
    private static final Pattern ID = Pattern.compile("\\sid='([^']*)'");

    /** the message nodes received, in order */
    public final List<String> messages = new CopyOnWriteArrayList<String>();

    private final ServerSocket serverSocket;
    private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
    private final AtomicLong msgKey = new AtomicLong(1000);

    public TalkTestServer() throws IOException {
        serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        daemon(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        });
    }

    /** Points the app's talk connection here (the talk_server_host/_port settings), dropping one open elsewhere. */
    public TalkTestServer pointApp(Context context) {
        ConnectionManager.stop(false);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(ConnectionManager.PREF_SERVER_HOST, "127.0.0.1")
                .putInt(ConnectionManager.PREF_SERVER_PORT, serverSocket.getLocalPort()).commit();
        return this;
    }

    /** Closes the app's connection first (so it doesn't reconnect), then the server. */
    public void close() {
        ConnectionManager.stop(true);
        try {
            serverSocket.close();
            for (Socket socket : sockets) {
                socket.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void daemon(Runnable body) {
        Thread thread = new Thread(body, "talk-test-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                sockets.add(socket);
                daemon(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(30000);
            Reader in = new InputStreamReader(socket.getInputStream(), "UTF-8");
            OutputStream out = socket.getOutputStream();
            StringBuilder received = new StringBuilder();
            boolean loggedIn = false;
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                received.append(buf, 0, n);
                int auth = received.indexOf("<auth");
                if (!loggedIn && auth >= 0 && received.indexOf("/>", auth) >= 0) {
                    received.delete(0, received.indexOf("/>", auth) + 2);
                    write(out, "<stream:stream xmlns:stream='http://etherx.jabber.org/streams'><success/>");
                    loggedIn = true;
                }
                Matcher m = MESSAGE.matcher(received);
                int consumed = 0;
                while (loggedIn && m.find()) {
                    String node = m.group();
                    messages.add(node);
                    Matcher id = ID.matcher(node.substring(0, node.indexOf('>')));
                    if (id.find()) {
                        write(out, "<message id='" + id.group(1) + "' type='result' msgkey='" + msgKey.incrementAndGet() + "'/>");
                    }
                    consumed = m.end();
                }
                received.delete(0, consumed);
            }
        } catch (IOException e) {
            // the app closed the connection or the server was closed
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static void write(OutputStream out, String xml) throws IOException {
        out.write(xml.getBytes("UTF-8"));
        out.flush();
    }
}
