/*
 * Factory for the Activity hosting a fragment. Each get() reads FragmentModule's getActivity()
 * again and throws a NullPointerException if it is null, as it is for a fragment that is not
 * attached. create() wraps the constructor.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Activity;

public final class FragmentActivityProvider implements Factory<Activity> {
    private final FragmentModule fragmentModule;

    public FragmentActivityProvider(FragmentModule fragmentModule) {
        this.fragmentModule = fragmentModule;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        return Preconditions.checkNotNull(fragmentModule.getActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Activity> create(FragmentModule fragmentModule) {
        return new FragmentActivityProvider(fragmentModule);
    }
}
