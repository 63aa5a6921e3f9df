/*
 * Event object carrying a single public boolean state, set by its constructor.
 */
package com.meltavex.mobile.android.event;

public class EventIsShowDialog {
    public EventIsShowDialog(boolean isState){
        state=isState;
    }

    public boolean state;
}
