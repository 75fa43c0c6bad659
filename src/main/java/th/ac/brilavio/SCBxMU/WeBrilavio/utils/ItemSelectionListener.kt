/*
 * Two argument-less callbacks: one for an item selected, one for cleared.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

interface ItemSelectionListener {
    fun onItemSelected()
    fun onItemCleared()
}
