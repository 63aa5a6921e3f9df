/*
 * Callback interface through which an implementer is handed a Surface.
 */
package com.letv.universal.widget;

import android.view.Surface;

public interface ISurfaceListener {
	public void setSurface(Surface surface);
}
