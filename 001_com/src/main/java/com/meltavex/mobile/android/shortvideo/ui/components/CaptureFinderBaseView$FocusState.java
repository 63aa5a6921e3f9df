/*
 * Focus indicator states, each holding the packed color int passed to its constructor.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

public enum CaptureFinderBaseView$FocusState
{
    Disabled(0),//失能
    
    Focusing(0xffffffff),//聚焦
    
     Focused(0xff00ff00),//聚焦
     
     Failed(0xffff0000);
      
     private int color;

  private CaptureFinderBaseView$FocusState(int color)
  {
    this.color = color;
  }
}
