package functional

import OO0OO808.u3007Ooo

/**
 * InvokeN function
 */
interface Supplier<R> : u3007Ooo<R> {
    /**
     * Called with no arguments; R is the same type as in the u3007Ooo<R> supertype.
     */
    operator fun invoke(): R
}
