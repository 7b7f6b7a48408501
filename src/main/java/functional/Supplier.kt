package functional


/**
 * InvokeN function
 */
interface Supplier<R> : Function<R> {
    /**
     * Called with no arguments; R is the same type as in the Function<R> supertype.
     */
    operator fun invoke(): R
}
