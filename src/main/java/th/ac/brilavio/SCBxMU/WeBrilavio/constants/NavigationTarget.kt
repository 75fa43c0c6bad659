/*
 * Enumerates navigation destinations, each carrying a fixed integer value from 0 to 4.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.constants

class NavigationTarget {
    enum class Destination(val value:Int) {
        PROFILE(0),
        CLASSINFO(1),
        MAP(2),
        DIRECTORY(3),
        CALENDAR(4)
    }

    companion object
}
