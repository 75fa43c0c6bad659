package th.ac.brilavio.SCBxMU.WeBrilavio.base2

import android.content.Context
import android.support.v4.app.Fragment
import mvp.core.base.ui.contract.MvpView

/**
 * The context of a presenter's view, for contracts whose view declares none: a fragment's
 * context, or the view itself when it is a screen.
 */
val MvpView.context: Context?
    get() = when (this) {
        is Fragment -> this.context
        is Context -> this
        else -> null
    }
