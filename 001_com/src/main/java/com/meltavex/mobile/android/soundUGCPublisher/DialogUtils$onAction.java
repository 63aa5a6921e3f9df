/*
 * Single-method callback carried by the confirmation dialog; the exit dialog supplies none.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public interface DialogUtils$onAction {
    public void performAction();//执行操作的方法，交给其他类实现
}
