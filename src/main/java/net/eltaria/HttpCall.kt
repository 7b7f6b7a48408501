/*
 * Defines a cloneable call for one Request, run by execute or by enqueue with a Callback, plus a
 * CallFactory that creates calls.
 */
package net.eltaria

import java.io.IOException

import netio.Timeout

interface HttpCall : Cloneable {
    fun timeout(): Timeout

    fun cancel()

    fun request(): Request

    fun isCanceled(): Boolean

    @Throws(IOException::class)
    fun execute(): Response

    fun enqueue(callback: Callback)

    interface CallFactory {
        fun newCall(request: Request): HttpCall
    }
}
