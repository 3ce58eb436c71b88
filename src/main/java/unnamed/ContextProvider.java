/*
 * Single-method source of a Context; AppComponent implements it and ActivityComponent reads it.
 */
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
