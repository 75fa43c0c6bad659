package th.ac.brilavio.SCBxMU.WeBrilavio.common

/**
 * A delegate the preferences can hold for the running app; it declares no members of its own.
 */
interface AppDelegate
