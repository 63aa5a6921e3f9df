// SKELETON
package com.letv.universal.iplay;

public interface ISplayer {
}
