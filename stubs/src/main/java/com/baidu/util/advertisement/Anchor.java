// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: a point in the song where advertisements may go in.
package com.baidu.util.advertisement;

public class Anchor {
    public int anchorPos;
    public int anchorTime;
}
