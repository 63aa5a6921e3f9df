/*
 * Projectile motion: given a start point, a direction flag and two initial speeds, it gives a
 * point at any time. Horizontal motion slows under a constant deceleration, and vertical motion
 * falls under gravity. One position array is reused and handed back on every call.
 */
package com.meltavex.mobile.android.live.activity;

public class Parabola {
    public float gravity = -9.8f;
    public boolean mirrored = false;
    public float initialVelocityX = 0;
    public float initialVelocityY = 0;
    public float startX = 0;
    public float startY = 0;
    /**
     * The negative value slows the horizontal motion over time.
     */
    public float horizontalAcceleration = -2;
    /**
     * Shared output buffer; callers see it change on the next call.
     */
    public float[] position = new float[2];


    public Parabola(float startX, float startY, boolean mirrored, float initialVelocityX, float initialVelocityY) {
        this.startX = startX;
        this.startY = startY;
        this.mirrored = mirrored;
        this.initialVelocityX = initialVelocityX;
        this.initialVelocityY = initialVelocityY;
        position[0] = this.startX;
        position[1] = this.startY;
    }

    public final float[] computePosition(float time) {
        float offsetX = 0.0f;
        // For time 0 or less, offsetX stays 0, so the x coordinate keeps its last value.
        if (time > 0.0f) {
            boolean flag = false;
            float velocityX = initialVelocityX;
            float accelerationX = horizontalAcceleration;
            if (velocityX - (time * accelerationX) > 0.0f) {
                flag = true;
            }
            if (flag) {
                // Example: velocity 10, time 4 gives the test 10 - 4*(-2) = 18 > 0, so offsetX =
                // -2*16/2 + 40 = 24.
                offsetX = (float) ((horizontalAcceleration * Math.pow(time, 2.0D)) / 2.0D) + (initialVelocityX * time);
            }
        }
        // Example: vertical velocity 60, time 4 gives 240 - 9.8*16/2 = 161.6.
        float offsetY = (initialVelocityY * time) + (float) ((gravity * Math.pow(time, 2.0D)) / 2.0D);
        if (mirrored) {
            // A non-positive offset leaves x where it was instead of moving it backwards.
            if (offsetX > 0.0f) {
                position[0] = (startX - offsetX);
            }
            // Subtracting turns the upward offset into screen coordinates, where y grows downward;
            // in the example above, y ends at startY - 161.6.
            position[1] = (startY - offsetY);
        } else {
            if (offsetX > 0.0f) {
                position[0] = (startX + offsetX);
            }
            position[1] = (startY - offsetY);
        }
        return position;
    }
}
