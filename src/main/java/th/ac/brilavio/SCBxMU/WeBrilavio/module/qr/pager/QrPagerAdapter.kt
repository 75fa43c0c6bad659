package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.pager

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.BarcodeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display.QrCodeFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class QrPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  private val pageCount = 2

  override fun getItem(position: Int): Fragment? {
    return when (position) {
      0 -> QrCodeFragment.newInstance()
      // The barcode page gets an empty Bundle rather than response data.
      1 -> BarcodeFragment().apply {
        arguments = Bundle()
      }
      else -> null
    }
  }

  override fun getCount(): Int {
    val data = UniversityRealmUtils.getInstance().getUserProfile()
    // The barcode page appears only when the stored profile has a non-blank firstNameEn. A missing
    // profile or a null name falls back to one page.
    return if (data?.firstNameEn?.isNotBlank() == true) pageCount else 1
  }
}
