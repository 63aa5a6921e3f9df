// Stand-in for androidx.viewbinding (the ViewBinding runtime, not served by Maven Central):
// the type every generated *Binding class implements; it hands out the root view of its layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
