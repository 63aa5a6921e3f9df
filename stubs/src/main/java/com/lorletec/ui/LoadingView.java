// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds: the spinning indicator shown until the page is loaded.
package com.lorletec.ui;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
