package functional

import OO0OO808.u3007Ooo

interface BiFunction<P1, P2, R> : u3007Ooo<R> {
    /**
     * Not an operator, so callers must write invoke(p1, p2) instead of call syntax.
     */
    fun invoke(p1: P1, p2: P2): R
}
