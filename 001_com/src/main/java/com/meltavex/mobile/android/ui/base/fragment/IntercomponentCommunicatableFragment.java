package com.meltavex.mobile.android.ui.base.fragment;

public abstract class IntercomponentCommunicatableFragment extends BaseFragment implements IIntercomponentCommunicationReceiver {

    /** Reports the count of tab tabIndex to this fragment through receiveCommunication. */
    public void updateTabCount(int tabIndex, int count) {
        receiveCommunication(tabIndex, count);
    }
}
