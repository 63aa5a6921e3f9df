package com.meltavex.mobile.android.network.talk.messagecenter;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.eventhandler.IMessage;
import com.meltavex.mobile.android.network.talk.utils.Config;
import com.meltavex.mobile.android.network.talk.utils.TLog;
import com.meltavex.mobile.android.network.talk.utils.TalkDebugLog;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Success;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

/**
 * The connection over one TCP socket to Config.serverHost:serverPort: opens the stream, logs in
 * with the user's ticket, then hands every element the server sends to the actions and writes the
 * queued messages.
 */
public class SocketConnection extends Connection {
    static final int OPERATE_OPEN_STREAM = 0;
    static final int OPERATE_AUTH = 1;
    static final int OPERATE_CLOSE_STREAM = 2;

    /** ConnectionArgs.SocketArgs key of the connect time-out (ms) */
    private static final int KEY_CONNECT_TIMEOUT = 1;

    private int mConnectTimeout;
    private volatile Socket mSocket;
    private volatile OutputStream mOut;

    public SocketConnection(ConnectionArgs args) {
        super(args);
    }

    @Override
    protected void applyArgs(ConnectionArgs args) {
        Integer timeout = args.socketArgs.getValue(KEY_CONNECT_TIMEOUT);
        mConnectTimeout = timeout == null ? 30000 : timeout.intValue();
    }

    @Override
    protected String formatMessage(int operate, Object... args) {
        switch (operate) {
        case OPERATE_OPEN_STREAM:
            return "<?xml version='1.0' encoding='UTF-8'?><stream:stream" + Connection.loginParams + ">";
        case OPERATE_AUTH:
            XMPPNode auth = new XMPPNode("auth");
            auth.addAttribute("uid", String.valueOf(args[0]));
            auth.addAttribute("ticket", String.valueOf(args[1]));
            auth.addAttribute("manual", Boolean.TRUE.equals(args[2]) ? "1" : "0");
            return auth.toXMLString();
        case OPERATE_CLOSE_STREAM:
            return "</stream:stream>";
        default:
            throw new IllegalArgumentException("operate " + operate);
        }
    }

    @Override
    protected void connectLoop() {
        Socket socket = new Socket();
        try {
            TalkDebugLog.log("connect %s:%d", Config.serverHost, Config.serverPort);
            socket.connect(new InetSocketAddress(Config.serverHost, Config.serverPort), mConnectTimeout);
            mSocket = socket;
            mOut = socket.getOutputStream();
            write(formatMessage(OPERATE_OPEN_STREAM));
            write(formatMessage(OPERATE_AUTH, TalkManager.INSTANCE.getUserId(),
                    TalkManager.INSTANCE.getTicket(), TalkManager.sIsManualLogin));
            read(socket.getInputStream());
            // the server closed the stream
            if (mStatus != 0) {
                onConnectionLost(new ConnectionException(2));
            }
        } catch (Exception e) {
            // a socket closed by disconnect() ends here too: nothing to report then
            if (mStatus != 0) {
                onConnectionLost(e);
            }
        } finally {
            closeQuietly(socket);
        }
    }

    /**
     * Parses the stream: each element directly below the stream root is one stanza. A success
     * ends the login, a failure fails it, everything else goes to the actions.
     */
    private void read(InputStream in) {
        PullParser<XMPPNode> parser = new PullParser<XMPPNode>(XMPPNode.class) {
            @Override
            protected void onElementClosed(int depth) {
                if (depth != 1) {
                    return;
                }
                XMPPNode root = getResult();
                if (root == null || root.getChildren().isEmpty()) {
                    return;
                }
                XMPPNode stanza = root.getChildren().get(root.getChildren().size() - 1);
                root.removeChildNode(stanza);
                onStanza(stanza);
            }
        };
        parser.parse(in);
    }

    void onStanza(XMPPNode stanza) {
        TLog.save("recv:|" + stanza.toXMLString());
        if (!isReady()) {
            if (stanza instanceof Success) {
                onConnected();
                return;
            }
            if ("failure".equals(stanza.getNodeName())) {
                onLoginError(new LoginErrorException(OPERATE_AUTH, 1));
                return;
            }
        }
        LinkedList<XMPPNode> nodes = new LinkedList<XMPPNode>();
        nodes.add(stanza);
        dispatchNodes(nodes);
    }

    /**
     * Writes each message; 4 (sent) is reported for each written one. On a write error the rest
     * go back to the queue (or fail, if they don't retry) and the connection is dropped.
     */
    @Override
    protected void sendBatch(List<IMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
            IMessage message = messages.get(i);
            try {
                write(message.getContent());
                message.sendWithStatus(4);
            } catch (IOException e) {
                for (int j = i; j < messages.size(); j++) {
                    Connection.enqueueMessage(messages.get(j));
                }
                Connection.failPendingMessages();
                onConnectionLost(e);
                return;
            }
        }
    }

    private void write(String xml) throws IOException {
        OutputStream out = mOut;
        if (out == null) {
            throw new IOException("not connected");
        }
        synchronized (this) {
            out.write(xml.getBytes("UTF-8"));
            out.flush();
        }
    }

    @Override
    protected void closeSocket() {
        Socket socket = mSocket;
        mSocket = null;
        mOut = null;
        if (socket != null) {
            try {
                socket.getOutputStream().write(formatMessage(OPERATE_CLOSE_STREAM).getBytes("UTF-8"));
            } catch (IOException e) {
                TalkDebugLog.log("close stream: %s", e.getMessage());
            }
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            TalkDebugLog.log("close socket: %s", e.getMessage());
        }
    }
}
