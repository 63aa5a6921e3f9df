// SKELETON
package com.letv.universal.playercore;

public class MediaPlayerPlus {
}
