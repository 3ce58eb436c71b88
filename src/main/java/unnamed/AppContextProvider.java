/*
 * Factory for an application-level Context. Each get() asks AppModule, which returns the App's
 * application context rather than the App itself, and a null result throws a NullPointerException.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class AppContextProvider implements Factory<Context> {
    private final AppModule appModule;

    public AppContextProvider(AppModule appModule) {
        this.appModule = appModule;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        return Preconditions.checkNotNull(appModule.getContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule appModule) {
        return new AppContextProvider(appModule);
    }

}
