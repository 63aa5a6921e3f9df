/*
 * Decides whether to show the profile-edit gift prompt, using flags kept in SettingManager.
 * showReceiveGift returns at once when the gift has already been received or ignored. Otherwise it
 * shows the guard dialog with back-key cancelling allowed, an ignore handler that stores the
 * ignored flag, and a dismiss handler that reports onNotReceived while the received flag is still
 * unset.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.content.DialogInterface;

import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.utils.TimeUtils;

public class ProfileEditGuardHelper {
    public static final String KEY_VERSION = "profile_edit_guard_version";
    public static final String KEY_RECEIVE_GIFT = "profile_edit_guard_receive_gift";
    public static final String KEY_IGNORE_GIFT = "profile_edit_guard_ignore_gift";

    public static final int DEFAULT_CODE = 0x50;// 80

    /**
     * Only onReceived has to be implemented; onFailed and onNotReceived default to doing nothing.
     */
    public interface IReceiveGift {
        void onReceived();

        default void onFailed() {
        }

        /** 用户关掉了领礼物的弹窗而没有领取 */
        default void onNotReceived() {
        }
    }

    public static void saveShowTime(Context context) {
        if (SettingManager.getInstance().isProfileEditGiftReceived()
                || SettingManager.getInstance().isProfileEditGiftIgnored()) {
            return;
        }

        TimeUtils.isSameDay(SettingManager.getInstance().getProfileEditGuardShowTime(),
                System.currentTimeMillis()
        );
    }

    /**
     * 资料完成度达标后弹出领礼物的引导框。已领过或选了忽略的不再弹；弹窗关掉时仍未领取则回调
     * onNotReceived，下次达标再弹。
     */
    public static void showReceiveGift(final Context context, final IReceiveGift iReceiveGift) {
        if (SettingManager.getInstance().isProfileEditGiftReceived()
                || SettingManager.getInstance().isProfileEditGiftIgnored()) {
            return;
        }
        // The dialog runs the ignore listener before it dismisses, so this handler runs after the
        // ignored flag is set; it checks only the received flag, so ignoring still reports
        // onNotReceived.
        ProfileEditGuardDialog.showGuardDialog(context, true, (DialogInterface dialog) -> {
                if (iReceiveGift != null && !SettingManager.getInstance().isProfileEditGiftReceived()) {
                    iReceiveGift.onNotReceived();
                }
        }, new ProfileEditGuardHelper$2(), null);
    }

    public static void requestReceiveGift(final Context context, final IReceiveGift iReceiveGift) {
    }
}
