/*
 * Callback through which one component hands data to another and gets a Bundle back.
 */
package com.meltavex.mobile.android.ui.base.fragment;

import android.os.Bundle;

public interface IIntercomponentCommunicationReceiver {
    public abstract Bundle receiveCommunication(Object source, Object data);
}
