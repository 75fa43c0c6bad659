/*
 * Callbacks that report an item moved between two positions or swiped away.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

interface ItemTouchListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int): Boolean
    fun onItemSwiped(position: Int)
}
