// SKELETON
package com.lecloud.config;

public class LeCloudPlayerConfig {
}
