// SKELETON
package com.letv.controller.release;

public class PlayerReleaser {
}
