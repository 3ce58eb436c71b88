/*
 * Supplies an Activity through Dagger's Factory interface. Each get() reads the ActivityModule's
 * activity again, with no caching, and throws a NullPointerException if it is null. create() just
 * wraps the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Activity;

public final class ActivityProvider implements Factory<Activity> {
    private final ActivityModule activityModule;

    public ActivityProvider(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return Preconditions.checkNotNull(activityModule.getActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(ActivityModule activityModule) {
        return new ActivityProvider(activityModule);
    }
}
