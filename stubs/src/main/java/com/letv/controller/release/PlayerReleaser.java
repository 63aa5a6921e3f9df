// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Lets go of what the host holds for a player.
package com.letv.controller.release;

public interface PlayerReleaser {
    void release();
}
