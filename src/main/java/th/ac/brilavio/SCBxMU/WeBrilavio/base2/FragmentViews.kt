package th.ac.brilavio.SCBxMU.WeBrilavio.base2

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, which must exist (between onCreateView and onDestroyView); the support
 * library's Fragment (28.0.0) has no requireView of its own.
 */
fun Fragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this has no view yet, or no longer")
