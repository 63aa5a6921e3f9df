/*
 * Cancel callback whose default onCancel just calls the implementer's dismissDialogs.
 */
package com.meltavex.mobile.android.game.control;

public interface PointCancle {
     /** 默认收起界面上的对话框 */
     default void onCancel() {
          dismissDialogs();
     }

     void dismissDialogs();
}
