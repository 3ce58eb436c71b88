/*
 * Holds one Activity and hands it out both as a Context and as an Activity, so both getters return
 * the same object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return this.activity;
    }
}
