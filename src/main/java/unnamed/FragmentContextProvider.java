/*
 * Factory for a fragment's Context, which FragmentModule takes from the host Activity. Every get()
 * reads it again without caching, and a null result, as before the fragment is attached, throws a
 * NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class FragmentContextProvider implements Factory<Context> {
    private final FragmentModule fragmentModule;

    public FragmentContextProvider(FragmentModule fragmentModule) {
        this.fragmentModule = fragmentModule;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(fragmentModule.getContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(FragmentModule fragmentModule) {
        return new FragmentContextProvider(fragmentModule);
    }
}
