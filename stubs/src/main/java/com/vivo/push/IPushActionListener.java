// Stand-in for the vivo push SDK (com.vivo.push, not served by Maven Central): the result of
// turning push on or off; state 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
