package com.meltavex.mobile.android.live.recorder;

import static org.junit.Assert.assertEquals;

import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter;
import com.meltavex.mobile.android.videolive.faceunity.bean.TiBeautyFilter;
import com.meltavex.mobile.android.videolive.utils.VideoLiveBeautyFilterManager;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.tillusory.sdk.TiSDKManager;

/**
 * The live filter panel's saved beauty settings reach the beauty engine: with the face tab chosen,
 * each saved brow level goes to its own setting.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRecordFilterBottomDialogPresenterTest {

    @Test
    public void savedBrowRidgeLevelIsAppliedBesideBrowThickness() {
        LoginCommonBean user = UserManager.getUserInfo();
        LoginCommonBean me = new LoginCommonBean();
        me.uid = 42;
        UserManager.putUserManager(me);
        try {
            VideoLiveBeautyFilterManager.INSTANCE.setTopBar(1);
            VideoLiveBeautyFilterManager.INSTANCE.setBeautyLevelForKey(TiBeautyFilter.MEICUXI.getFilterName(), 70);
            VideoLiveBeautyFilterManager.INSTANCE.setBeautyLevelForKey(TiBeautyFilter.TIMEIFENG.getFilterName(), 30);
            LiveRecordFilterBottomDialogPresenter.INSTANCE.applyBeautySettings();
            assertEquals(20, TiSDKManager.getInstance().getValue("browSize"));
            assertEquals(30, TiSDKManager.getInstance().getValue("browCorner"));
        } finally {
            UserManager.putUserManager(user);
        }
    }
}
