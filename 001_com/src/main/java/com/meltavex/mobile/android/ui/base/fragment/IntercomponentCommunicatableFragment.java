package com.meltavex.mobile.android.ui.base.fragment;

public abstract class IntercomponentCommunicatableFragment extends BaseFragment implements IIntercomponentCommunicationReceiver {
}
