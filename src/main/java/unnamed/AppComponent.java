/*
 * Supplies one Context for the whole app. Builder requires an AppModule, and initialize wraps the
 * module's Context in DoubleCheck. getContext then returns the same cached value on every call.
 * ActivityComponent reads it to fill some adapters.
 */
package unnamed;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class AppComponent implements ContextProvider {
    private Provider<Context> contextProvider;

    private AppComponent(AppComponent.Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new AppComponent.Builder();
    }

    private void initialize(final AppComponent.Builder builder) {
        this.contextProvider = DoubleCheck.provider(AppContextProvider.create(builder.module));
    }

    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        /**
         * Without setModule, build() throws IllegalStateException naming AppModule.
         */
        public ContextProvider build() {
            if (this.module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                return new AppComponent(this);
            }
        }

        public Builder setModule(final AppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
