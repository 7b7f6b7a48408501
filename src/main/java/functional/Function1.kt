package functional

import OO0OO808.u3007Ooo

/**
 * InvokeN function
 */
interface Function1<P1, R> : u3007Ooo<R> {
    /**
     * Declared operator, so an instance can be called directly as f(p1).
     */
    operator fun invoke(p1: P1): R
}
