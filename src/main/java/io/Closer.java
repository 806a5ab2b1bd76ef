package io;

import exceptions.ThrowableUtil;

import java.io.Closeable;

/**
 * Static helpers only; the class is never instantiated.
 */
public final class Closer {
    /**
     * Closes the given {@link Closeable}. If {@code suppressed} is non-null, an exception thrown while
     * closing is attached to it as a suppressed exception instead of being thrown.
     */
    public static final void closeSafely(Closeable closeable, Throwable suppressed) {
        try {
            // A null closeable is a no-op, whatever suppressed holds.
            if (closeable == null) return;

            // With no primary exception, a failure from close propagates to the caller.
            if (suppressed == null) {
                closeable.close();
            } else {
                // If we fail trying to close the provided resource, suppress that exception
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // The close failure is recorded on suppressed and not rethrown, so the primary
                    // exception stays the one that surfaces.
                    ThrowableUtil.addSuppressed(suppressed, closeException);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; it rethrows checked or unchecked throwables unchanged,
            // and the throw keyword only satisfies flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows the given throwable without declaring checked exceptions. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
