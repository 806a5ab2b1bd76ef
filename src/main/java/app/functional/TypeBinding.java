/*
 * Marker interface carrying three type parameters and declaring no methods.
 */
package app.functional;

public interface TypeBinding<P1, P2, R> {}
