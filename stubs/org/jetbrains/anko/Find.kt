/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons, not served here): the find
 * view lookups the poll vote screen uses.
 */
package org.jetbrains.anko

import android.app.Activity
import android.view.View

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.find(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> View.find(id: Int): T = findViewById<View>(id) as T
