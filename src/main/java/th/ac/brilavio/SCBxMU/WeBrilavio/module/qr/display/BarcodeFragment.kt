/*
 * Shows the signed-in user's English first name as text and as a CODE_128 barcode image. onCreate
 * reads a MyQRCodeResponse into response, and onViewCreated reads the name from the
 * UniversityRealmUtils profile. encodeBarcode in the companion object turns the name into a
 * Bitmap. It picks a character-set hint, asks ZXing for a bit matrix and paints each module black
 * or white.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.EnumMap
import kotlinx.android.synthetic.main.fragment_barcode_only.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyQRCodeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class BarcodeFragment : Fragment() {

    private var response: MyQRCodeResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved bundle from the system takes priority over the arguments set by newInstance; if
        // both are null, response stays null.
        val data = savedInstanceState ?: arguments
        response = data?.getParcelable("dataItem")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_barcode_only, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val profile = UniversityRealmUtils.instance.userProfile
        // Nothing is shown if there is no profile or no first name, since the null check runs
        // before the blank check.
        val firstNameEn = profile?.firstNameEn
        if (firstNameEn != null && !firstNameEn.isBlank()) {
            RxTextView.text(tv_id_1d).accept(firstNameEn)
            try {
                // encodeBarcode returns null for blank contents or when ZXing throws
                // IllegalArgumentException, and setImageBitmap(null) then leaves the view empty.
                // Only WriterException has to be caught here.
                val viewSwitcherImageBitmap = encodeBarcode(firstNameEn, BarcodeFormat.CODE_128)
                imv_my_barcode.setImageBitmap(viewSwitcherImageBitmap)
            } catch (wEx: WriterException) {
                wEx.printStackTrace()
            }
            return
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(response: MyQRCodeResponse): BarcodeFragment = BarcodeFragment().apply {
            // The key "dataItem" must match the key onCreate reads back.
            arguments = Bundle().apply { putParcelable("dataItem", response) }
        }

        /**
         * Returns null for blank input, so callers get no bitmap rather than an empty barcode.
         */
        private fun encodeBarcode(contents: String, format: BarcodeFormat): Bitmap? {
            if (contents.isBlank()) {
                return null
            }
            var characterSet: String? = null
            var hints: EnumMap<EncodeHintType, Any>? = null
            // Contents outside Latin-1 need an explicit UTF-8 character set
            for (i in 0 until contents.length) {
                // Any char above 255 triggers the hint: "José" stays at 233 for 'é' and gets no
                // hint, while the Thai letter 'ก' (3585) sets UTF-8.
                if (contents[i].toInt() > 255) {
                    characterSet = "UTF-8"
                    break
                }
            }

            if (characterSet != null) {
                hints = EnumMap(EncodeHintType::class.java)
                hints[EncodeHintType.CHARACTER_SET] = characterSet
            }

            val writer = MultiFormatWriter()
            val result: BitMatrix
            try {
                // A null hints map leaves ZXing's default encoding in place. The matrix's own
                // width and height are read below, not the requested 600 by 200.
                result = writer.encode(contents, format, 600, 200, hints)
            } catch (iae: IllegalArgumentException) {
                return null
            }

            val width = result.width
            val height = result.height
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are stored row by row, so with width 600 the module at x=5, y=2 lands at
                // index 2*600+5 = 1205.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
                }
            }

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // The stride equals width because the rows in pixels are packed with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        }
    }

}
