/*
 * Paints smear strokes onto a bitmap layer through the native GPUImageNativeLibrary.EraserBrush
 * call, making one call for each segment between neighbouring stroke points. Each call gets a
 * brush image chosen by slide type, a width, and a numeric brush index mapped from the type. The
 * two gingham brush images are read when the object is constructed. Every other type uses the
 * bitmap passed to setDefaultBitmap, which stays null until that method is called. drawPieces
 * replays a list of stored SlidePiece strokes, while drawStroke draws one point list with an
 * explicit type and width.
 */
package com.meltavex.filter.gpuimage.SmearFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece.SlideType;

import java.util.LinkedList;

public class DaubFilter {
    private static final String TAG = "DaubFilter";

    private Bitmap defaultBitmap;
    private Bitmap ginghamBitmap;
    private Bitmap gingham2Bitmap;

    public DaubFilter(Context context)
    {
    	// The images are loaded through the context's class loader, not through AssetManager, so
    	// each path is a classpath resource that begins with /assets/.
    	this.ginghamBitmap = BitmapFactory.decodeStream(context.getClass().getResourceAsStream("/assets/filter/daubImg1.png"));
    	this.gingham2Bitmap = BitmapFactory.decodeStream(context.getClass().getResourceAsStream("/assets/filter/daubImg2.png"));
    }
    private Bitmap selectBrushBitmap(SlideType type)
    {
    	switch(type)
    	{
	    	case Gingham:
	    		return this.ginghamBitmap;
	    	case Gingham2:
	    		return this.gingham2Bitmap;
	    	default:
	    		return this.defaultBitmap;
    	}
    }
    
    /**
     * Every SlideType value has its own case, so no current value reaches the default branch.
     * Eraser and the default share index 1.
     */
    private static int getBrushIndex(SlideType tp)
    {
    	switch(tp)
    	{
    	case Mosaic:
    		return 6;
    	case Splash:
    		return 5;
    	case Gingham2:
    		return 4;
    	case Gingham:
    		return 3;
    	case OilPaintPen:
    		return 2;
    	case Eraser:
    		return 1;
    	default:
    		return 1;
    	}
    }

    public final void drawPieces(final Bitmap mGpuLayer, final LinkedList<SlidePiece> pieces) 
    {
        for(int i=0; i<pieces.size(); ++i)
        {
        	SlidePiece now = pieces.get(i);
        	int size = now.points.size();
        	int bindex = getBrushIndex(now.slideType);
        	// An empty point list also goes down this branch and reaches getLast, which throws
        	// NoSuchElementException.
        	if(size<2)
        	{
        		// a single point is drawn as a zero-length segment
        		GPUImageNativeLibrary.EraserBrush(selectBrushBitmap(now.slideType), mGpuLayer, now.points.getLast().x, now.points.getLast().y, now.points.getLast().x,
        				now.points.getLast().y, now.mWidth, bindex); 
        	}
        	else {
        		// N points give N-1 segments: points 0, 1, 2, 3 draw 0-1, 1-2 and 2-3, so each
        		// interior point ends one segment and starts the next.
        		for(int j=1; j<size; j++)
        		{
        			GPUImageNativeLibrary.EraserBrush(selectBrushBitmap(now.slideType), mGpuLayer, now.points.get(j-1).x, now.points.get(j-1).y, 
        					now.points.get(j).x, now.points.get(j).y, now.mWidth, bindex);
        		}
        	}
        }
    }
    public final void drawStroke(final Bitmap mGpuLayer, final LinkedList<Point> points, final SlideType tp, int brush_width)
    {
    	int size = points.size();
    	int bindex = getBrushIndex(tp);
    	// Same rule as drawPieces: a single point is stamped in place, and an empty list throws
    	// from getLast.
    	if(size<2)
    	{
    		GPUImageNativeLibrary.EraserBrush(selectBrushBitmap(tp), mGpuLayer, points.getLast().x, points.getLast().y, points.getLast().x, points.getLast().y, brush_width, bindex);
    	}
    	else {
    		for(int i=1; i<points.size(); ++i)
    		{
    			GPUImageNativeLibrary.EraserBrush(selectBrushBitmap(tp), mGpuLayer, points.get(i-1).x, points.get(i-1).y,
    				points.get(i).x, points.get(i).y, brush_width, bindex);
    		}
    	}
    }
    //sets the brush bitmap used by slide types without their own image
    public final boolean setDefaultBitmap(final Bitmap mBitmap)
    {
    	// Always returns true. The bitmap is stored by reference and read on every later draw of a
    	// type other than the two gingham ones.
    	this.defaultBitmap = mBitmap;
    	return true;
    }
}
