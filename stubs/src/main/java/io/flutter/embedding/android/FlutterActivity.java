// Stand-in for the Flutter Android embedding (io.flutter.embedding.android): it is not on Maven Central and its engine is native code that does not load under Robolectric.
// The host activity: it shows an empty view where the Flutter UI would be; no engine runs.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {
    protected FrameLayout flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FrameLayout(this);
        setContentView(flutterView);
    }
}
