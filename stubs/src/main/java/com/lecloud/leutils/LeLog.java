// SKELETON
package com.lecloud.leutils;

public class LeLog {
}
