// Stand-in for the AMap search SDK (com.amap.api.services.core, not served by Maven Central): a
// search that cannot be made.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
