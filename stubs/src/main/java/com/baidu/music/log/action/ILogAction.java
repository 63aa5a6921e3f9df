// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.log.action): a statistics
// action of the SDK's log, which the app's BaseAction implements.
package com.baidu.music.log.action;

public interface ILogAction {
    /** The full request URL that reports this action. */
    String getUrl();

    /** The code that names this action in the report. */
    String getActionCode();
}
