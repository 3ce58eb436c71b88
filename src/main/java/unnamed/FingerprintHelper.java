/*
 * Wraps Android's fingerprint sensor (API 23 and later) for one verification at a time.
 * authenticate sets the try limit and the listener, then startListening makes the actual request.
 * The request's callbacks count failures, report each result to the listener and clear
 * cancellationSignal when the request ends. stopListening and startListening pause and resume the
 * request around the screen's lifecycle. Any Throwable from the platform goes to the
 * ExceptionListener, and the helper then answers false or reports onError.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint verification over Android's FingerprintManager (API 23+). authenticate allows a
 * number of tries and reports each result to a FingerprintCallback.Listener; startListening and
 * stopListening resume and pause the sensor around the screen's lifecycle.
 */
public class FingerprintHelper {

    /**
     * Receives each Throwable the helper catches from FingerprintManager, so the caller can log it
     * while the helper carries on with a safe answer.
     */
    public interface ExceptionListener {
        void onCatchException(Throwable exception);
    }

    private final ExceptionListener exceptionListener;
    /**
     * Stays null below API 23 or when the service lookup threw. isHardwareDetected then returns
     * false, so startListening returns before any request is made.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Non-null while a request is outstanding. startListening checks it to avoid starting a second
     * request, and the callbacks, stopListening and the catch block clear it when the request
     * ends.
     */
    private CancellationSignal cancellationSignal;
    private FingerprintCallback.Listener listener;
    private int maxTimes;
    /**
     * Counts failed matches since the last authenticate. Once it reaches maxTimes, startListening
     * refuses to resume. With maxTimes 0 nothing is ever started and the listener gets no callback
     * at all.
     */
    private int failedTimes;

    public FingerprintHelper(Context context, ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
        // FingerprintManager and FINGERPRINT_SERVICE exist only from API 23, so older devices keep
        // a null manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            } catch (Throwable e) {
                exceptionListener.onCatchException(e);
            }
        }
    }

    public boolean isHardwareDetected() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (Throwable e) {
            exceptionListener.onCatchException(e);
            return false;
        }
    }

    public boolean hasEnrolledFingerprints() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable e) {
            exceptionListener.onCatchException(e);
            return false;
        }
    }

    public boolean isFingerprintEnabled() {
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /**
     * Starts verification with maxTimes tries; every result goes to the listener.
     */
    public void authenticate(int maxTimes, FingerprintCallback.Listener listener) {
        // If a request is still running, startListening returns at once. That request keeps going,
        // and its callbacks read the listener and maxTimes fields, so it reports to the new
        // listener under the new limit.
        this.maxTimes = maxTimes;
        this.listener = listener;
        failedTimes = 0;
        startListening();
    }

    /**
     * Listens again after stopListening; does nothing before authenticate or while listening.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void startListening() {
        if (listener == null || cancellationSignal != null || !isFingerprintEnabled() || failedTimes >= maxTimes) {
            return;
        }
        // The signal is kept in a local variable so the error callback can check whether its own
        // request was cancelled, even after the field has been cleared or replaced.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        try {
            fingerprintManager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    // The field is cleared before the listener is told, so the listener may call
                    // authenticate or startListening again from inside onSuccess.
                    cancellationSignal = null;
                    listener.onSuccess();
                }

                @Override
                public void onAuthenticationFailed() {
                    // With maxTimes 3, the first two bad fingers give onFailure(2) and
                    // onFailure(1). The third stops listening and gives onError(false). Below the
                    // limit the request stays active.
                    failedTimes++;
                    if (failedTimes < maxTimes) {
                        listener.onFailure(maxTimes - failedTimes);
                    } else {
                        // Cancelling makes the platform deliver onAuthenticationError as well. The
                        // isCanceled check below drops that call, so the listener sees only this
                        // one onError.
                        stopListening();
                        listener.onError(false);
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // Errors that follow our own cancel, whether from stopListening or from
                    // reaching the try limit, are not reported.
                    if (signal.isCanceled()) {
                        return;
                    }
                    cancellationSignal = null;
                    boolean lockout = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    // A lockout before any failure in this session means the sensor was already
                    // locked, so onDeviceLocked is called. A lockout after failures counted here
                    // gives onError(true), and any other error gives onError(false).
                    if (lockout && failedTimes == 0) {
                        listener.onDeviceLocked();
                    } else {
                        listener.onError(lockout);
                    }
                }
            }, null);
        } catch (Throwable e) {
            // The signal is cleared so a later startListening can try again after the platform
            // call threw.
            cancellationSignal = null;
            exceptionListener.onCatchException(e);
            listener.onError(false);
        }
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            // The field is cleared before cancel, so any callback that cancel triggers already
            // sees no active request.
            CancellationSignal signal = cancellationSignal;
            cancellationSignal = null;
            signal.cancel();
        }
    }
}
