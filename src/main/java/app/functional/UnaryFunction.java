/*
 * Function object taking one argument of type P1 and returning R.
 */
package app.functional;

public interface UnaryFunction<P1, R> {
    public R apply(P1 arg1);
}
