/*
 * Plain mutable rectangle for a face region: origin startX/startY plus width and height as ints,
 * reachable as public fields and through final getters and setters that do no checking.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

public class FaceBeautyEntity {
    public int width;
    public int height;
    public int startX;
    public int startY;

    public final void setStartX(int startX) {this.startX = startX;}
    public final void setStartY(int startY) {this.startY = startY;}
    public final int getHeight() {return height;}
    public final int getStartX() {return startX;}
    public final int getStartY() {return startY;}
    public final int getWidth() {return width;}
    public final void setHeight(int height) {this.height = height;}
    public final void setWidth(int width) {this.width = width;}
}
