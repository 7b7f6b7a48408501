package functional

import OO0OO808.u3007Ooo

/**
 * InvokeN function
 */
interface Function7<P1, P2, P3, P4, P5, P6, P7, R> : u3007Ooo<R> {
}
