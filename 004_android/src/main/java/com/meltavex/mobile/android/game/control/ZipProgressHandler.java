/*
 * Handles extraction results for one ZipManager on the thread that created it. what=1 runs the
 * cancel callback, hides the progress dialog and, unless cancelled, pops the update screen and
 * saves the download info. what=2 only hides the dialog, and other values are ignored.
 */
package com.meltavex.mobile.android.game.control;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.game.ui.LuaUpdateUI;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

class ZipProgressHandler extends Handler {
    private ZipManager owner;

    ZipProgressHandler(ZipManager zipDownload) {
        this.owner = zipDownload;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:// 完成
            if (owner.cancelCallback != null) {
                owner.cancelCallback.onCancel();// 取消回调
            }
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();//隐藏进度条
            }

            if (!owner.cancelled) 
            {
                BaseFragment baseFragment = owner.activity.getCurrentFragment();
                // getClass() equality matches only LuaUpdateUI, not its subclasses, and the
                // download info is saved only when that screen was popped.
                if (baseFragment != null && baseFragment.getClass() == LuaUpdateUI.class) 
                {
                    owner.activity.popFragment();// 弹出下载界面
                    GameConfig.saveDownloadInfo(owner.gameId,
                            owner.downloadUrl);// 保存下载信息
                }
            }
            break;
        case 2:// 错误
            if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
                owner.progressDialog.dismiss();
            }
            break;
        }
    }
}
