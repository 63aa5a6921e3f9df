// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// The SDK's top player: a player with a play context, definitions and an observable of its states.
package com.letv.universal.iplay;

import com.letv.universal.notice.PlayObservable;

public interface ISplayer extends IPlayer {
    Object getPlayContext();

    void setPlayContext(Object context);

    boolean isComplete();

    void playedByDefination(int type);

    void resetPlay(String url);

    PlayObservable getPlayObservable();
}
