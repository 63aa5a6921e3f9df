// SKELETON
package com.letv.recorder.controller;

public class AudioRecordDevice {
}
