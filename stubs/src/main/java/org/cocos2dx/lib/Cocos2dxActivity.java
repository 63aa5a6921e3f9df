// Stand-in for the Cocos2d-x game engine (org.cocos2dx.lib): the engine is native code that does not load under Robolectric.
// The engine's host activity: onCreate records itself with Cocos2dxHelper and asks the subclass
// to load the game's native library. A game whose library can't load runs no frame; the activity
// stays up with an empty view and can still be finished.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private boolean nativeLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        try {
            onLoadNativeLibraries();
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            // the game's native library is not on this device: no engine runs
            nativeLoaded = false;
        }
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** Loads the game library; the default loads none. */
    protected void onLoadNativeLibraries() {
    }

    public boolean isNativeLoaded() {
        return nativeLoaded;
    }

    @Override
    protected void onDestroy() {
        Cocos2dxHelper.onActivityDestroyed(this);
        super.onDestroy();
    }
}
