/*
 * Adapts an OutcomeReceiver callback to the continuation passed in. The inherited AtomicBoolean
 * starts false and flips to true on the first outcome, and only the call that wins that
 * compareAndSet forwards its value to continuation.c. An error is passed through r.t before it is
 * forwarded, while a result is forwarded as it is.
 */
package app.compat;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import e8.d_2;
import q6.r;
import q7.e_2;

public final class ContinuationOutcomeReceiver extends AtomicBoolean implements OutcomeReceiver {
    public final e_2 continuation;

    public ContinuationOutcomeReceiver(d_2 cancellableContinuation) {
        super(false);
        this.continuation = cancellableContinuation;
    }

    public final void onError(Throwable error) {
        r.k(error, "error");
        // only the first outcome resumes the continuation
        if (compareAndSet(false, true)) {
            this.continuation.c(r.t(error));
        }
    }

    public final void onResult(Object result) {
        // Shares the flag with onError, so whichever of the two runs first decides the outcome and
        // every later call does nothing.
        if (compareAndSet(false, true)) {
            this.continuation.c(result);
        }
    }

    @Override
    public final String toString() {
        // Reports the flag, which is true once an outcome has been taken.
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
