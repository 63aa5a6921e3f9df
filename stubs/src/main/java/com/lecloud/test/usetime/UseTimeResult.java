// SKELETON
package com.lecloud.test.usetime;

public class UseTimeResult {
}
