// SKELETON
package com.letv.recorder.ui.logic;

public class UiObservable {
}
