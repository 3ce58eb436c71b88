/*
 * Wraps the App and exposes its application context, not the App object, as a Context.
 */
package unnamed;

import android.content.Context;

import com.zalvatra.apurikakusu.App;

public class AppModule {
    private App app;

    public AppModule(App app) {
        this.app = app;
    }

    public Context getContext() {
        return this.app.getApplicationContext();
    }
}
