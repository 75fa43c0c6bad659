/*
 * Supplies the QR pager's pages from an optional response, with page 0 as a QR fragment and page 1
 * as a barcode fragment. qrCodeResponse must be set before pages are created, since getItem reads
 * it each time it builds a page.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.BarcodeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.QrCodeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class QrCodeResponsePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  private val pageCount = 2
  @JvmField
  var qrCodeResponse: MyQRCodeResponse? = null
  override fun getItem(position: Int): Fragment? {
    return when (position) {
      0 -> {
        if (qrCodeResponse == null) {
          QrCodeFragment.newInstance()
        } else {
          QrCodeFragment.newInstance(qrCodeResponse!!)
        }
      }
      1 -> {
        if (qrCodeResponse != null) {
          BarcodeFragment.newInstance(qrCodeResponse!!)
        } else {
          // With no response the barcode page is null, even when getCount reports two pages.
          null
        }
      }
      else -> null
    }
  }

  override fun getCount(): Int {
    val data = UniversityRealmUtils.getInstance().getUserProfile()
    // The page count depends only on the profile's firstNameEn, not on qrCodeResponse. A missing
    // profile or a null name gives one page.
    return if (data?.firstNameEn?.isNotBlank() == true) pageCount else 1
  }
}
