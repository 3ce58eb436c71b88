/*
 * Callback base whose result, failure and completion hooks all do nothing, so a subclass overrides
 * just the ones it uses.
 */
package unnamed;

public abstract class BaseCallback<T> {
    public void onResult(T result) {
    }

    public void onFailure(int code, String msg) {
    }

    public void onComplete() {
    }
}
