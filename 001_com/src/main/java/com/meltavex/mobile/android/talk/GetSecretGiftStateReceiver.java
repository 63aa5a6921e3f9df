package com.meltavex.mobile.android.talk;

public class GetSecretGiftStateReceiver {
}
