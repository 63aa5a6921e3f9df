package com.meltavex.mobile.android.profile;

import android.content.Context;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.utils.TimeUtils;

public class ProfileEditGuardHelper {
    public static final String KEY_VERSION = "profile_edit_guard_version";
    public static final String KEY_RECEIVE_GIFT = "profile_edit_guard_receive_gift";
    public static final String KEY_IGNORE_GIFT = "profile_edit_guard_ignore_gift";

    public static final int DEFAULT_CODE = 0x50;// 80

    /**
     * Gift claim result: onReceived for server result 0 or 1, onFailed on request failure.
     */
    public interface IReceiveGift {
        void onReceived();

        void onFailed();
    }

    /**
     * Returns at once once the gift has been received or ignored.
     */
    public static void saveShowTime(Context context) {
        if (SettingManager.getInstance().isProfileEditGiftReceived()
                || SettingManager.getInstance().isProfileEditGiftIgnored()) {
            return;
        }

        TimeUtils.isSameDay(SettingManager.getInstance().getProfileEditGuardShowTime(),
                System.currentTimeMillis()
        );
    }

    public static void requestReceiveGift(final Context context, final IReceiveGift iReceiveGift) {
    }
}
