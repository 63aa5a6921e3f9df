// Stand-in for the Mapbar map SDK (com.mapbar.android.maps): the activity that hosts a MapView;
// a() tells whether the activity shows a route.
package com.mapbar.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    /** Whether a route is shown. */
    protected abstract boolean a();
}
