/*
 * Supplies a Context through Dagger's Factory interface. Each get() asks the ActivityModule again,
 * with no caching, and a null result throws a NullPointerException with the given message.
 * create() is the same as calling the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ActivityContextProvider implements Factory<Context> {
    private final ActivityModule activityModule;

    public ActivityContextProvider(ActivityModule activityModule) {
        this.activityModule = activityModule;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(activityModule.getContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(ActivityModule activityModule) {
        return new ActivityContextProvider(activityModule);
    }
}
