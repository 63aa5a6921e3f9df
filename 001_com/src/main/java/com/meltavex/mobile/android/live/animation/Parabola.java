/*
 * Computes a point's position under constant acceleration using s = v0·t + a·t²/2 on each axis.
 * The vertical displacement is subtracted from startY, so the negative GRAVITY makes points fall
 * down the screen. isLeft chooses whether the horizontal distance moves the point left or right of
 * startX.
 */
package com.meltavex.mobile.android.live.animation;

/**
 * 抛物线轨迹逻辑
 * 
 * 
 */
public class Parabola {
	
    // 重力加速度 可调整正负值，调整布片的下落方向
	public static float GRAVITY = -9.8f;
	// 水平方向上的重力加速度
	public static float HORIZONTAL_ACCELERATION = -2.0f;
	public float initialVelocityX = 0.0f; 
	public float initialVelocityY = 0.0f;
	public float startX = 0.0f;
	public float startY = 0.0f;
	
	/**位置 */
	public float[] position = new float[2];
	
	public boolean isLeft = false ;
	
	
	//定义抛物线构造函数，传入初始水平速度和垂直速度，以及屏幕坐标系的起点坐标
	public Parabola(float x, float y, boolean isLeft, float initialVelocityX, float initialVelocityY) {
		this.startX = x;
		this.startY = y;
		this.isLeft = isLeft;
		this.initialVelocityX = initialVelocityX;
		this.initialVelocityY = initialVelocityY;
		position[0] = x;
		position[1] = y;
	}
	
	/**
	 * 公式S=V0*t+0.5*a*t^2  ;其中S为位移   a为加速度   t为时间  V0为初始速度
	 */
	public static float displacement(float initialVelocity, float acceleration, float time) {
		return initialVelocity * time + (float) ((acceleration * Math.pow(time, 2)) / 2);
	}

	/**
	 * The time to stop is |v/a|, capped at the given time; for v=10, a=-2 and time 3, that gives
	 * 2·9/2 = 9.
	 */
	public static float decelerationDistance(float initialSpeed, float acceleration, float time) {
		float initialcounter = Math.abs(initialSpeed / acceleration);
		if (!(initialcounter <= time)) {
			initialcounter = time;
		}
		return (float) ((Math.abs(acceleration) * Math.pow(initialcounter, 2)) / 2);
	}
	
	/**
	 * 给定一个时间参数,返回该时间点的位移 其中水平方向有减速度
	 * @param time
	 * @return point
	 */
	public float[] getPosition(float time) {
		float displacementX = 0;
		//水平方向的做减速运动
		if (time > 0.0 && initialVelocityX - HORIZONTAL_ACCELERATION * time > 0.0) {
			displacementX = displacement(initialVelocityX, HORIZONTAL_ACCELERATION, time);
		} 
		//匀加速运动
		float displacementY = displacement(initialVelocityY, GRAVITY, time);
        if (isLeft) {
            if (displacementX > 0) {
                position[0] = startX - displacementX;    
            }
            position[1] = startY - displacementY;
        }else{
            if (displacementX > 0) {
                position[0] = startX + displacementX;
            }
            position[1] = startY - displacementY;
        }
		return position;
	}
}
