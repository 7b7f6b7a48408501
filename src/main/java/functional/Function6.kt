package functional

import OO0OO808.u3007Ooo

/**
 * InvokeN function
 */
interface Function6<P1, P2, P3, P4, P5, P6, R> : u3007Ooo<R> {
}
