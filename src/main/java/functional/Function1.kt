/*
 * One-argument function type that supports call syntax through operator invoke.
 */
package functional


/**
 * InvokeN function
 */
interface Function1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
