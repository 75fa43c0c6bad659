/*
 * Stand-in for the preferences library's observer (see c_2): a() gives the callback for new
 * values, a(function) receives a function to run on changes.
 */
package com.f.a.a

interface d_2<T> {
    fun a(): (T) -> Unit

    fun a(function: () -> Unit)
}
