/*
 * Static helpers for screen geometry and time display: a millisecond count as an HH:MM:SS string,
 * distances, cross products and angles between PointF vectors, a distance scaled by a rectangle's
 * diagonal, and rotation of an integer Point about a center. angleBetween and normalizedDistance
 * build on distance, and rotatePoint uses the degree and radian converters at the end of the
 * class. No method keeps state, so calls can come in any order.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MathUtil {
    
    /*
     *  格式化时间
     */
    public static String formatDuration(final int duration) {
        String res = "";
        // duration is in milliseconds; for example 3725000 gives 1 hour, 2 minutes and 5 seconds,
        // so "01:02:05". Hours are not wrapped, so 100 hours prints "100:", and a negative
        // duration prints "00" in every field because each remainder is then zero or below.
        int seconds = duration / 1000 % 60;
        int minutes = duration / 1000 / 60 % 60;
        int hours = duration / 1000 / 60 / 60;
        
        if (hours <= 0) {
            res += "00:";
        } else if (0 < hours && hours < 10) {
            res += "0" + hours + ":";
        } else {
            res += hours + ":";
        }
        
        if (minutes <= 0) {
            res += "00:";
        } else if (0 < minutes && minutes < 10) {
            res += "0" + minutes + ":";
        } else {
            res += minutes + ":";
        }
        
        if (seconds <= 0) {
            res += "00";
        } else if (0 < seconds && seconds < 10) {
            res += "0" + seconds;
        } else {
            res += seconds;
        }
        
        return res;
    }

    /**
     * 求两点point1 和point2 之间的距离
     */
    public static float distance(PointF point1, PointF point2) {
        float x = point2.x - point1.x;
        float y = point2.y - point1.y;
        return (float) Math.sqrt(x * x + y * y);
    }
    
    /**
     * 以 origin 为原点，previous 与 current 两个向量的叉积
     */
    public static float crossProduct(PointF previous, PointF current,
            PointF origin) {
        // Both points are first shifted so origin sits at (0,0); the result is the z part of their
        // cross product. For example, origin (0,0), previous (1,0) and current (0,1) give 1*1 -
        // 0*0 = 1. The sign tells on which side of previous the current point lies, and 0 means
        // the three points are on one line.
        PointF po = new PointF(previous.x - origin.x, previous.y - origin.y);
        PointF pc = new PointF(current.x - origin.x, current.y - origin.y);
        return po.x * pc.y - po.y * pc.x;
    }

    public static int max(Integer... values) {
        List<Integer> list = Arrays.asList(values);
        // Sorting the list from Arrays.asList also reorders the backing varargs array. An empty
        // call throws an index exception, and a null element throws NullPointerException.
        Collections.sort(list);
        return list.get(list.size()-1);
    }

    public static int min(Integer... values) {
        List<Integer> list = Arrays.asList(values);
        Collections.sort(list);
        return list.get(0);
    }

    /**
     * origin 与 previous、origin 与 current 两条连线的夹角
     * 
     * @return 角度
     */
    public static float angleBetween(PointF previous, PointF current,
            PointF origin) {
        double a = distance(origin, current);
        double b = distance(current, previous);
        double c = distance(origin, previous);
        // Law of cosines for the angle at origin, with b the side opposite it. For example, origin
        // (0,0), previous (1,0) and current (0,1) give a=1, c=1, b=√2 and cos 0, so 90 degrees.
        // The result has no sign and runs from 0 to 180.
        double cosb = (a * a + c * c - b * b) / (2 * a * c);
        // Float rounding can push the ratio just above 1, where Math.acos would return NaN.
        if (cosb >= 1) {
            cosb = 1f;
        }
        double radian = Math.acos(cosb);
        return (float) toDegrees(radian);
    }

    /**
     * current 到 center 距离的两倍与宽高对角线长度之比
     */
    public static float normalizedDistance(PointF current, PointF center, int width,
            int height) {
        float distance = (float) Math.sqrt(width * width + height * height);
        // For example, width 300 and height 400 give a diagonal of 500, so a point 250 away from
        // center gives 2*250/500 = 1.0. That is a corner when center is the middle of the
        // rectangle.
        return 2 * distance(center, current) / distance;
    }

    /**
     * 将 current 绕 center 旋转 degree 度
     */
    public static Point rotatePoint(Point center, Point current, float degree) {

        Point p = new Point();
        p.x = current.x - center.x;
        p.y = current.y - center.y;
        Point d = new Point();
        double radian;
        double radius = Math.sqrt(p.x * p.x + p.y * p.y);

        // A point lying on the center returns the center instance itself, not a new Point.
        if (p.x == 0 && p.y == 0) {
            return center;
        } else {
            // Finds the polar angle one quadrant at a time. For example, offset (-10,0) takes the
            // second branch: asin(10/10) + π/2 = π.
            if (p.x >= 0 && p.y >= 0) {
                radian = Math.asin(p.y / radius);
            } else if (p.x < 0 && p.y >= 0) {
                radian = Math.asin(Math.abs(p.x) / radius) + Math.PI / 2;
            } else if (p.x < 0 && p.y < 0) {
                radian = Math.asin(Math.abs(p.y) / radius) + Math.PI;
            } else if (p.x >= 0 && p.y < 0) {
                radian = Math.asin(p.x / radius) + Math.PI * 3 / 2;
            } else {
                radian = 0.0f;
            }
        }

        radian = toRadians(toDegrees(radian) + degree);

        // Coordinates are rounded to whole units. For example, center (0,0), current (10,0) and
        // degree 90 give (0,10).
        d.x = (int) Math.round(radius * Math.cos(radian));
        d.y = (int) Math.round(radius * Math.sin(radian));
        d.x += center.x;
        d.y += center.y;
        return d;
    }

    public static double toRadians(double degrees)
    {
        return degrees * Math.PI / 180;
    }

    public static double toDegrees(double radians)
    {
        return radians * 180 / Math.PI;
    }
}
