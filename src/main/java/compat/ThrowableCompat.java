/*
 * Adds a suppressed exception to a cause. It uses Throwable.addSuppressed when the Android SDK
 * level is 19 or higher or cannot be read, and the ThrowableSuppressor superclass otherwise.
 */
package compat;

import java.lang.reflect.InvocationTargetException;

import support.ThrowableSuppressor;
import kotlin.jvm.internal.Intrinsics;

public class ThrowableCompat extends ThrowableSuppressor {
    /**
     * Holder class: the reflection runs once, when sdkInt is first read.
     */
    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();

        // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
        public static final Integer sdkInt;

        static {
            Integer num;
            try {
                // Reflection lets this run off Android, where the class lookup fails and the catch
                // yields null.
                Object o = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                num = o instanceof Integer ? (Integer) o : null;
            } catch (Throwable th) {
                num = null;
            }
            sdkInt = num != null && num.intValue() > 0 ? num : (Integer) null;
        }
    }

    // An unknown SDK version counts as new enough
    private final boolean isSdkAtLeast(int min) {
        Integer num = SdkVersionHolder.sdkInt;
        return num == null || num.intValue() >= min;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // Both arguments must be non-null; the checks run before either path.
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
