package mvp.core.base.ui.contract

/**
 * The view side of the app's MVP pair: a screen or fragment that a presenter drives.
 */
interface MvpView
