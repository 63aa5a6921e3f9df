// SKELETON
package com.letv.recorder.request;

public class RecorderRequest {
}
