/*
 * Four-argument function type whose operator invoke allows call syntax f(a, b, c, d).
 */
package functional


/**
 * InvokeN function
 */
interface Function4<P1, P2, P3, P4, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
