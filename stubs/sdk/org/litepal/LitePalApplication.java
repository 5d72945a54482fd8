/*
 * Stand-in for the LitePal SDK (org.litepal.LitePalApplication), written from this app's calls:
 * YqwApplication calls initialize(Context) once at start; DataSupport reads the context back.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    /**
     * Keeps the application context for the database of DataSupport.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) has not been called");
        }
        return sContext;
    }
}
