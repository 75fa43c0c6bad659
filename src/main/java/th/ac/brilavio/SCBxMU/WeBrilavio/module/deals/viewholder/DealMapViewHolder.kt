/*
 * Shows a deal's address, phone numbers and location map inside one RecyclerView row. bindDeal
 * stores the deal, fills the address and phone text in the app's chosen language, and makes the
 * phone text open a call picker. It then starts the MapView and requests the map asynchronously.
 * onMapReady is called back by the map and reads the stored deal to place a marker or hide the
 * map, so bindDeal must store the deal before it requests the map.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.viewholder

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealDetailDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

@Suppress("DEPRECATION")
class DealMapViewHolder (view: View) : RecyclerView.ViewHolder(view), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady, so reading them before the map callback has run throws.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var mapSettings: UiSettings
    /**
     * Set by bindDeal and read later by onMapReady and by the marker tap listener.
     */
    private var dealDetail: DealDetailDataModelResponse? = null

    // Inserts dashes into 9- or 10-digit numbers; other lengths are returned unchanged.
    private fun formatPhoneNumber(phone: String): String {

        return StringBuilder(phone).also {
            // The else branch returns from formatPhoneNumber itself, because also is inline, so no
            // dashes are added; for example, 021234567 becomes 02-123-4567 and 0812345678 becomes
            // 081-234-5678.
            when (it.length) {
                9 -> it.insert(2, "-").insert(6, "-")
                10 -> it.insert(3, "-").insert(7 ,"-")
                else -> return phone
            }
        }.toString()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Branches on whether the Google Maps app package is enabled; both branches set up the
        // same map controls.
        if ((itemView.context.packageManager.getApplicationInfo("com.google.android.apps.maps", 0).enabled)) {

            MapsInitializer.initialize(itemView.context)
            mMap = googleMap
            mMap.clear()
            mapSettings = mMap.uiSettings
            mapSettings.setZoomControlsEnabled(true)
            mapSettings.setMyLocationButtonEnabled(true)
            mapSettings.setMapToolbarEnabled(true)

            // A deal with a missing coordinate, or with both coordinates at exactly 0.0, hides the
            // map view instead of showing a marker.
            dealDetail?.let { deal ->
                if (deal.latitude == null || deal.longitude == null || (deal.latitude == 0.0 && deal.longitude == 0.0)) {
                    itemView.findViewById<MapView>(ViewIds.map).visibility = View.GONE
                } else {
                    // Both coordinates are present here.
                    val sydney = LatLng(deal.latitude!!, deal.longitude!!)
                    googleMap.addMarker(MarkerOptions().position(sydney))
                    // Centres the camera on the marker at a fixed zoom of 15.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15f))
                }
            }

        } else {
            MapsInitializer.initialize(itemView.context)
            mMap = googleMap
            mMap.clear()
            mapSettings = mMap.uiSettings
            mapSettings.setZoomControlsEnabled(true)
            mapSettings.setMyLocationButtonEnabled(true)
            mapSettings.setMapToolbarEnabled(true)

            // Without the Maps app enabled, a marker tap opens the location as a web link.
            mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                override fun onMarkerClick(marker: Marker?): Boolean {
                    // A tap adds a marker at the deal's coordinates and centres the camera there,
                    // then opens a maps web URL with an ACTION_VIEW intent so the platform picks
                    // the handler.
                    dealDetail?.let { deal ->
                        val geo = LatLng(deal.latitude!!, deal.longitude!!)
                        mMap.addMarker(MarkerOptions().position(geo))
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(geo, 15f))
                        val uri = "http://maps.google.com/maps?q=loc:" + deal.latitude + "," + deal.longitude
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                        itemView.context.startActivity(intent)

                    }
                    // Returning true marks the tap as handled, so the map skips its default marker
                    // behaviour.
                    return true
                }
            });
        }

    }

    /**
     * Must run before the map callback, because onMapReady reads the deal saved on the next line;
     * a null deal throws at its first use below.
     */
    fun bindDeal(dealDetail: DealDetailDataModelResponse?) {
        this.dealDetail = dealDetail

        // The row's context must be a DealDetailActivity, or this cast throws.
        val dealDetailActivity = itemView.context as DealDetailActivity
        // Collects only non-blank numbers; this list feeds the call picker, not the displayed
        // text.
        val list = arrayListOf<String>()
        dealDetail!!.contactPhone1?.let {
            if (!it.isBlank()) {
                list.add(it)
            }
        }
        dealDetail.contactPhone2?.let {
            if (!it.isBlank()) {
                list.add(it)
            }
        }

        val isEn = "en" == UniversityPrefs.getInstance().codeLang
        val address = (if (isEn) dealDetail.addressLine1En else dealDetail.addressLine1Th)?.toString() ?: ""
        val subdistrict = (if (isEn) dealDetail.subDistrictEn else dealDetail.subDistrictTh)?.toString() ?: ""
        val district = (if (isEn) dealDetail.districtEn else dealDetail.districtTh)?.toString() ?: ""
        val province = (if (isEn) dealDetail.provinceEn else dealDetail.provinceTh)?.toString() ?: ""
        val postCode = dealDetail.postCode?.toString() ?: ""
        // Each field falls back to an empty string when it is null, so the join below can skip it.
        val listAddress = listOf(address, subdistrict, district, province, postCode)

        var locationString = ""
        // Joins the non-empty parts with a space after each one, so "12 Road", "", "Bang Kapi",
        // "Bangkok", "10240" gives "12 Road Bang Kapi Bangkok 10240 " with a trailing space.
        listAddress.forEach { param ->
            if (param.length > 0) {
                locationString += "$param "
            }
        }

        val locationName = itemView.findViewById<TextView>(ViewIds.locationName)
        // The placeholder is chosen by checking only the English fields and the post code,
        // whatever the display language is.
        if (dealDetail.addressLine1En.isNullOrEmpty() && dealDetail.subDistrictEn.isNullOrEmpty()
            && dealDetail.districtEn.isNullOrEmpty() && dealDetail.provinceEn.isNullOrEmpty() && dealDetail.postCode.isNullOrEmpty()) {
            locationName.text = if (isEn) "See detail above" else "ไม่มีข้อมูล"
            locationName.setTextColor(Color.BLACK)
        } else {
            locationName.text = locationString
        }

        val phone1 = dealDetail.contactPhone1
        val phone2 = dealDetail.contactPhone2
        val telephone = itemView.findViewById<TextView>(ViewIds.telephoneNumber)
        if (phone1.isNullOrEmpty() && phone2.isNullOrEmpty()) {
            telephone.text = if (isEn) "See detail above" else "ไม่มีข้อมูล"
            telephone.setTextColor(Color.BLACK)
        } else {
            // A single number is formatted alone and two are joined, so 021234567 and 0812345678
            // give "02-123-4567, 081-234-5678".
            telephone.text = when {
                phone1.isNullOrEmpty() -> formatPhoneNumber("$phone2")
                phone2.isNullOrEmpty() -> formatPhoneNumber("$phone1")
                else -> formatPhoneNumber("$phone1") + ", " + formatPhoneNumber("$phone2")
            }
        }

        // With no non-blank number, no click listener is set; otherwise a tap opens the picker and
        // the chosen number is dialed under the tag deal_detail_select.
        if (list.isNotEmpty()) {
            itemView.findViewById<TextView>(ViewIds.telephoneNumber).setOnClickListener {
                dealDetailActivity.showMultiSelectCallDialog(list, false, object : MultiPurposeDialog.OnPhoneCallListener {
                    override fun onCancel() { }

                    override fun onCall(number: String) {
                        dealDetailActivity.callPhone(number, "deal_detail_select")
                    }
                })
            }
        }

        // A MapView only draws after its lifecycle calls are forwarded, so the row calls onCreate
        // and onResume itself before asking for the map, which later arrives in onMapReady.
        if (itemView.findViewById<MapView>(ViewIds.map) != null) {
            val mapView = itemView.findViewById<MapView>(ViewIds.map)
            mapView.onCreate(null)
            mapView.onResume()
            mapView.getMapAsync(this)
        }

    }

}
