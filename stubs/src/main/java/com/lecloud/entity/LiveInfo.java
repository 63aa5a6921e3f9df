// SKELETON
package com.lecloud.entity;

public class LiveInfo {
}
