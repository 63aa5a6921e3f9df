/*
 * Holds one face adjustment: whether it is AUTO or MANUAL, the FineTuningParam to apply, an array
 * of PointF positions and a radius. All are public mutable fields set by the constructor. toString
 * renders the type, the radius and each point on its own line.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.PointF;

import com.meltavex.mobile.android.photo.FineTuningParam;

public class BeautyFaceNode {
    public static enum OptType {AUTO, MANUAL};

    public OptType optType;
    public FineTuningParam fineTuningParam;
    public PointF[] points;
    public float radius;


    public BeautyFaceNode(OptType type, FineTuningParam param, PointF[] points, float radius) {
        this.optType = type;
        this.fineTuningParam = param;
        this.points = points;
        this.radius = radius;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("mOptType").append(" = ").append(optType + "");
        sb.append("\n");
        sb.append("radius").append(" = ").append(radius + "");
        sb.append("\n");

        // A null points array only omits the point lines, but a null entry inside the array would
        // throw when its x is read.
        if(points!=null){
            for (int i = 0; i < points.length; i++) {
                sb.append("point ").append(i +"").append(" = ").append(points[i].x).append(" , ").append(points[i].y);
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
