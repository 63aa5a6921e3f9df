// SKELETON
package com.letv.universal.iplay;

public interface IPlayer {
}
