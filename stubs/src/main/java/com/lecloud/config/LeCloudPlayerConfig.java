// Stand-in for the LeCloud player SDK (com.letv / com.lecloud): the parts of the SDK missing from the first commit; its decoder is native code that does not load under Robolectric.
// Player settings: developer mode and whether the host is an app.
package com.lecloud.config;

public class LeCloudPlayerConfig {
    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();
    private boolean developerMode;
    private boolean app;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public boolean isDeveloperMode() {
        return developerMode;
    }

    public LeCloudPlayerConfig setIsApp() {
        app = true;
        return this;
    }

    public boolean isApp() {
        return app;
    }
}
