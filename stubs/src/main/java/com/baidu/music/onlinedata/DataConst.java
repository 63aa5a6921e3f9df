// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): result codes
// that the online managers hand to their listeners besides the server's own codes.
package com.baidu.music.onlinedata;

public class DataConst {
    /** a query or request that did not succeed */
    public static final int QUERY_FALSE = -1;
}
