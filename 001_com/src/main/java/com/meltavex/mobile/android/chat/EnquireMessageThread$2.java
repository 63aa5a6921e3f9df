/*
 * Handles the server's reply to the initial connect request. On success it reads the session id
 * and auth challenge from the XML body and asks the thread to authenticate, which sends the next
 * request. When the ack is missing or the error code is non-zero, it marks the thread for
 * re-authentication, counts a retry and wakes the run loop waiting on the shared lock.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import org.w3c.dom.Element;

    class EnquireMessageThread$2
            implements INetResponse {
        EnquireMessageThread$2(EnquireMessageThread thread) {
            super();
            this.thread = thread;
        }

        @Override
        public final void response(INetRequest request, JsonValue value) {
            if (value instanceof JsonObject) {
                JsonObject object = (JsonObject) value;
                if (object.getLong("error_code") == 0L) {
                    try {
                        Element element = XmlParseUtil.parseXmlElement(object
                                .getString("message"), "body");
                        // The sid is stored globally in Variables.sessionId, so later enquire
                        // requests reuse it.
                        String sid = Variables.sessionId = element
                                .getAttribute("sid");
                        String auth = element.getElementsByTagName(
                                "auth").item(0).getFirstChild()
                                .getNodeValue();
                        if (element.getAttribute(
                                "ack").length()
                                > 0) {
                            // The next expected ack is one past the server's value: for example,
                            // ack="41" stores 42.
                            Variables.ack = Integer
                                    .parseInt(element
                                            .getAttribute("ack")) + 1;
                            thread.sendAuth(sid, auth);
                        } else {

                            // Without an ack the reply counts as a failed connect. needAuth makes
                            // run() apply its retry back-off before the next attempt.
                            thread.needAuth = true;
                            EnquireMessageThread.connected = false;
                            thread.recordRetry();
                            // On the success path the lock is not notified here; the auth reply
                            // handler does that instead.
                            synchronized (EnquireMessageThread.lock) {
                                EnquireMessageThread.lock.notify();
                            }
                        }
                    } catch (Exception exception) {
                    }
                } else {
                    // A non-zero error code takes the same retry path as a missing ack.
                    thread.needAuth = true;
                    EnquireMessageThread.connected = false;
                    thread.recordRetry();
                    synchronized (EnquireMessageThread.lock) {
                        EnquireMessageThread.lock.notify();
                    }
                }
            }
        }

        private EnquireMessageThread thread;
    }
