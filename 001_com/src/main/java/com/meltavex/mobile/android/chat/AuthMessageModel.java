/*
 * Holds a session id, a request id and response text, and toString renders them as a <body>
 * element. The accessors are private, so values come only from the constructor.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

public class AuthMessageModel {
    private long rid;

    private String sid;

    private String response;

    public AuthMessageModel(String sid, long rid,
            String response) {
        this.sid = sid;
        this.rid = rid;
        this.response = response;
    }

    private String getSid() {
        return sid;
    }

    private void setRid(long rid) {
        this.rid = rid;
    }

    private void setSid(String sid) {
        this.sid = sid;
    }

    private long getRid() {
        return rid;
    }

    private void setResponse(String response) {
        this.response = response;
    }

    private String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // An empty sid and a non-positive rid are left out. With sid "a", rid 7 and response "r"
        // the result is <body sid="a" rid="7" ><response>r</response></body>. With all of them
        // empty it is <body ></body>.
        sb.append("<body ");

        // sid
        if (!TextUtils.isEmpty(sid)) {
            sb.append("sid=\"").append(sid).append("\" ");
        }

        // rid
        if (rid > 0) {
            sb.append("rid=\"").append(rid).append("\" ");
        }
        sb.append(">");
        if (!TextUtils.isEmpty(response)) {
            sb.append("<response>").append(response).append("</response>");
        }
        sb.append("</body>");
        return sb.toString();
    }


}
