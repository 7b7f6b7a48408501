/*
 * Two-argument function type whose invoke lacks operator, so callers must call invoke explicitly.
 */
package functional


interface BiFunction<P1, P2, R> : Function<R> {
    fun invoke(p1: P1, p2: P2): R
}
