/*
 * Attaches one throwable to another as suppressed through reflection, resolving Throwable's
 * addSuppressed(Throwable) and getSuppressed once when the nested holder class is first
 * initialized; when no match is found, addSuppressed does nothing.
 */
package support;

import kotlin.collections.ArraysKt;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor {
    public void addSuppressed(Throwable cause, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // This first read triggers the static initializer of SuppressedMethods, so the method scan
        // runs once.
        Method addSuppressedMethod = SuppressedMethods.addSuppressedMethod;
        if (addSuppressedMethod != null) {
            // Exceptions thrown inside addSuppressed arrive wrapped in InvocationTargetException.
            addSuppressedMethod.invoke(cause, exception);
        }
    }

    private static final class SuppressedMethods {
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        public static final SuppressedMethods instance = new SuppressedMethods();

        static {
            Object candidate;
            Object matchFlag;
            // getMethods returns the public methods, inherited ones included, in no guaranteed
            // order.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    candidate = null;
                    break;
                }
                candidate = throwableMethods[i];
                Method it = (Method) candidate;
                if (Intrinsics.areEqual(it.getName(), "addSuppressed")) {
                    Class[] parameterTypes = it.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // singleOrNull gives null unless there is exactly one parameter, so only a
                    // one-argument Throwable overload matches.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        matchFlag = 1;
                    } else {
                        matchFlag = null;
                    }
                } else {
                    matchFlag = null;
                }
                // A non-null flag ends the scan on the first match; running off the end leaves
                // candidate null.
                if (matchFlag != null) {
                    break;
                }
                i++;
            }
            addSuppressedMethod = (Method) candidate;
            int index = 0;
            while (true) {
                if (index >= length) {
                    candidate = null;
                    break;
                }
                candidate = throwableMethods[index];
                Method method = (Method) candidate;
                // Unlike the first scan, this matches by name only, taking the first getSuppressed
                // whatever its parameters.
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    break;
                }
                index++;
            }
            getSuppressedMethod = (Method) candidate;
        }
    }
}
