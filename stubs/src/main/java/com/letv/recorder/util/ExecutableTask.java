// SKELETON
package com.letv.recorder.util;

public class ExecutableTask {
}
