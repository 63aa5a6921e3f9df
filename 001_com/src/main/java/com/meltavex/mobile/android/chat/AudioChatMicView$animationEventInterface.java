/*
 * Callback pair for when the appearing animation starts and the vanishing animation ends.
 */
package com.meltavex.mobile.android.chat;

public interface AudioChatMicView$animationEventInterface {
  /** 
   * 开始出现动画 
   */  
  public abstract void onAnimationStart();  
  /** 
   * 结束消失动画 
   */  
  public abstract void onAnimationEnd();  
}
