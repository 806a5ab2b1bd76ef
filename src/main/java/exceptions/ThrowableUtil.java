/*
 * Static helper that records one throwable as suppressed by another.
 */
package exceptions;

public final class ThrowableUtil {
    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
