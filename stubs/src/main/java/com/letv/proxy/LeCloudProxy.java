// SKELETON
package com.letv.proxy;

public class LeCloudProxy {
}
