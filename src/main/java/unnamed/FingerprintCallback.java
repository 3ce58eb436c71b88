package unnamed;

/**
 * Results of a fingerprint verification started by FingerprintHelper.authenticate.
 */
public class FingerprintCallback {

    public interface Listener {
        /** A finger matched; listening has stopped. */
        void onSuccess();

        /** A finger did not match; remainingTimes tries are left before the helper gives up. */
        void onFailure(int remainingTimes);

        /** Listening stopped: tries used up or a sensor error; permanentLock is the sensor's own lockout. */
        void onError(boolean permanentLock);

        /** The sensor was already locked out when listening began. */
        void onDeviceLocked();
    }
}
