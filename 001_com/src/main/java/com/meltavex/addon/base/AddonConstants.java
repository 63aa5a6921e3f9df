package com.meltavex.addon.base;

/**
 * 插件表: 每个插件的apk名(DexLoadActivity按表类名实例化它取apk)和插件内各界面的类名
 */
public class AddonConstants {

    /** 条形码/二维码插件 */
    public static class Barcode implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_barcode.apk";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public static class BarcodeFragments {
            public static class CaptureActivity {
                public static final String ref = "com.meltavex.mobile.android.barcode.CaptureActivity";
            }

            public static class DIYBarCodeFragment {
                public static final String ref = "com.meltavex.mobile.android.barcode.DIYBarCodeFragment";
            }

            public static class UserBarCodeFragment {
                public static final String ref = "com.meltavex.mobile.android.barcode.UserBarCodeFragment";
            }

            public static class LbsGroupBarcodeFragment {
                public static final String ref = "com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupBarcodeFragment";
            }

            public static class PublicAccountNewBarCodeFragment {
                public static final String fragmentName = "com.meltavex.mobile.android.friends.publicaccount.PublicAccountNewBarCodeFragment";
            }

            public static class QrCodeImplements {
                public static final String className = "com.meltavex.mobile.android.barcode.QrCodeImplements";
            }

            public static class ScanResultParser {
                public static final String className = "com.meltavex.mobile.android.barcode.ScanResultParser";
            }
        }
    }

    /** 游戏中心插件 */
    public static class GameCenter implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_gamecenter.apk";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public static class GameCenterFragments {
            public static class LuaUpdateUI {
                public static final String className = "com.meltavex.mobile.android.game.ui.LuaUpdateUI";
            }

            public static class GameListFragment {
                public static final String className = "com.meltavex.mobile.android.game.ui.GameListFragment";
            }

            public static class GameDetailTabFragment {
                public static final String fragmentName = "com.meltavex.mobile.android.game.gamecenter.GameDetailTabFragment";
            }

            public static class GameCenterMainFragment {
                public static final String fragmentName = "com.meltavex.mobile.android.game.gamecenter.GameCenterMainFragment";
            }
        }
    }

    /** 看世界插件 */
    public static class SeeTheWorld implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_world.apk";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public static class SeeWorldFragment {
            public static class AccountFragment {
                public static final String FRAGMENT_NAME = "com.meltavex.mobile.android.world.profile.AccountFragment";
            }

            public static class PublicAccountsFragment {
                public static final String FRAGMENT_NAME = "com.meltavex.mobile.android.world.publicAccount.PublicAccountsFragment";
            }

            public static class RecommendSubscribeAccountFragment {
                public static final String FRAGMENT_NAME = "com.meltavex.mobile.android.world.RecommendSubscribeAccountFragment";
            }

            public static class SeeTheWorldFragment {
                public static final String FRAGMENT_NAME = "com.meltavex.mobile.android.world.SeeTheWorldFragment";
            }
        }
    }

    /** 面对面加好友插件 */
    public static class AddFriendsFace2Face implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_face2face.apk";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public static class AddFriendFace2FaceFragment {
            public static class AddFriendsFace2FaceFragment {
                public static final String className = "com.meltavex.mobile.android.friends.face2face.AddFriendsFace2FaceFragment";
            }
        }
    }

    /** 群资料插件 */
    public static class LbsGroupInfo implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_lbsgroup.apk";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public static class GroupInfoFragments {
            public static class LbsGroupInfoEditFragment {
                public static final String classFullName = "com.meltavex.mobile.android.lbsgroup.groupinfo.LbsGroupInfoEditFragment";
            }
        }
    }

    /** 好友增量同步插件: 插件里ISyncDefine的实现类 */
    public static class XmaIncSync implements BaseAddonInfo {
        public static final String APK_NAME = "plugin_xma_sdk.apk";
        public static final String CLASS_NAME = "com.meltavex.xma.incsync.SyncDefine";

        @Override
        public String getApkName() {
            return APK_NAME;
        }

        public String getClassName() {
            return CLASS_NAME;
        }
    }
}
