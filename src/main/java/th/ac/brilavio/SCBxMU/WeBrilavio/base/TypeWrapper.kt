/*
 * Open base class carrying an integer type tag for subclasses.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.base

open class TypeWrapper(val type: Int)
