// SKELETON
package com.letv.universal.notice;

public class PlayProxyObservable {
}
