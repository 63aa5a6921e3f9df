// SKELETON
package com.letv.recorder.controller;

public interface AutoFocusListener {
}
