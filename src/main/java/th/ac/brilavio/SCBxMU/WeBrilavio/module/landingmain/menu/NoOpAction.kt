package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

/**
 * Used for tiles whose taps should do nothing.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // No action needed
    }
}
