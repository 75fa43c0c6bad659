/*
 * Declares an empty interface that has no members at all.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

interface ItemMarker
