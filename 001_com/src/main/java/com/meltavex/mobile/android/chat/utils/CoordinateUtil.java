package com.meltavex.mobile.android.chat.utils;

import android.view.Display;

import com.meltavex.mobile.android.service.VarComponent;

public class CoordinateUtil {
	
	/**
	 * 判断当前手指move 到的位置是否在范围内，横屏时x、y的范围互换
	 * @param x 手指x坐标
	 * @param y 手指y坐标
	 * @param left x坐标最小值
	 * @param right x坐标最大值
	 * @param top y坐标最小值
	 * @param bottom y坐标最大值
	 * @return 是否在范围内
	 */
	@SuppressWarnings("deprecation")
	private static boolean isPointInBounds(int x ,int  y,int left ,int right ,int top ,int bottom){
		boolean flag= true;
		Display display = VarComponent.getCurrentActivity().getWindowManager()
		.getDefaultDisplay();
		int screenW = display.getWidth();
        int screenH = display.getHeight();
        
		if(screenW<screenH){//竖屏 
			if((x>left&&x<right)&&(y>top&&y<bottom)){
				flag = true;
			}else{
				flag = false;
			}
		}else { //横屏
			
			
			if((x>top&&x<bottom)&&(y>left&&y< right)){
				flag = true;
			}else{
				flag = false;
			}
		}
		return flag;

	}

}
