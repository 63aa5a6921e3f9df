// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Hears the sub-player's end and errors.
package com.letv.controller.interfacev1;

public interface OnSubstanceListener {
    void onError();

    void onNextVideo();
}
