/*
 * Shared Boolean callback that ignores its argument, for callers that need a handler.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}

}
