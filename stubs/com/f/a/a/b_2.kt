/*
 * Stand-in for the preferences library's change notifier (see c_2): observers register a function
 * that runs when a preference changes; a() drops every registered function.
 */
package com.f.a.a

class b_2 {
    private val callbacks = ArrayList<() -> Unit>()

    fun a(function: () -> Unit) {
        callbacks.add(function)
    }

    fun a() {
        callbacks.clear()
    }
}
