package com.thoughtworks.ezlink;

import android.app.Application;

/**
 * Hands the running application to AppModule, which provides it as the graph's Context.
 */
public class AppProvider {

    private final Application application;

    public AppProvider(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
