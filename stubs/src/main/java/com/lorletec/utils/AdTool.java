// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds: the action behind an ad's download button,
// which the landing page runs when the user confirms a download.
package com.lorletec.utils;

public interface AdTool {
    void click();
}
