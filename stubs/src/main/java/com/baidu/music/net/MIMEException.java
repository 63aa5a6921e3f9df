// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.net): thrown when a download
// answers with content of another type than the one asked for.
package com.baidu.music.net;

public class MIMEException extends Exception {
    private static final long serialVersionUID = 1L;

    public MIMEException(String message) {
        super(message);
    }
}
