/*
 * Holds one recorded stroke: a slide type and brush width fixed at construction, plus an ordered,
 * growing list of points that DaubFilter.drawPieces turns into segments between neighbours.
 */
package com.meltavex.filter.gpuimage.SmearFilter;

import android.graphics.Point;

import java.util.LinkedList;

public class SlidePiece {
	//one line specifies one slidetype
    public SlideType slideType;  
	//brush's width
	public int mWidth;
	//points' list
	public LinkedList<Point> points;
	
	public SlidePiece(SlideType type, int width) 
	{
	    this.slideType = type;
	    this.mWidth = width;
		this.points = new LinkedList<Point>();
	}
	
	private void removeLastPoint(){
		if(!points.isEmpty()){		
			points.removeLast();
		}
		return;
	}
	
	/**
	 * Returns null, not an exception, when no point has been added yet.
	 */
	public final Point getLastPoint(){
		if(!points.isEmpty()){
			return points.getLast();
		}
		return null;
	}
	
	public final void addPoint(Point p)
	{
		this.points.add(p);
		return;
	}

	public enum SlideType {

		OilPaintPen,
		Eraser,
		Gingham,
		Gingham2,
	    Splash,
	    Mosaic
	}
}
