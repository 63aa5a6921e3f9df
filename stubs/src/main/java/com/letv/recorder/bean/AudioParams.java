// SKELETON
package com.letv.recorder.bean;

public class AudioParams {
}
