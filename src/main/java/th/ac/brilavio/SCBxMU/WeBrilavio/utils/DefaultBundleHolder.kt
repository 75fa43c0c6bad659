/*
 * Implements BundleHolder with a new, empty Bundle for each instance.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.utils

import android.os.Bundle

class DefaultBundleHolder : BundleHolder {

    override val pikkelBundle = Bundle()

}
