package com.meltavex.mobile.android.network.talk.actions.action;

public class BaseStatusNotification {
}
