/*
 * Generic interfaces for function objects taking one or four arguments, plus a bare binding
 * marker.
 */
package app.functional;

public interface QuadFunction<P1, P2, P3, P4, R> {
    public R apply(P1 arg1, P2 arg2, P3 arg3, P4 arg4);
}
