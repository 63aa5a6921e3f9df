// SKELETON
package com.lecloud.entity.event;

public class PlayError {
}
