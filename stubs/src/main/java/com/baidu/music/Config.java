// Stand-in for a missing part of the Baidu music SDK (com.baidu.music): the SDK's constants.
package com.baidu.music;

public class Config {
    /** The text encoding of the SDK's requests. */
    public static final String ENCODING = "UTF-8";

    private Config() {
    }
}
