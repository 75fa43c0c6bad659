/*
 * Shows the screen used when the user's id cannot be used. In onViewCreated it fills a call-center
 * name and phone number from UniversityPrefs, choosing the English values when isEnglish is true
 * and the Thai values otherwise. It has no state of its own, and its companion object and
 * onDestroyView add no behaviour.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.display

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * A simple [Fragment] subclass.
 */
class NotFoundFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_not_found_uid, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both texts are chosen once, when the view is created, so a later language change shows
        // only after the view is recreated.
        RxTextView.text(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_call_center_name))
                .accept(if (UniversityPrefs.getInstance().isEnglish()) UniversityPrefs.getInstance().virtualCardContactEn else UniversityPrefs.getInstance().virtualCardContactTh)
        RxTextView.text(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_call_center_phone))
                .accept(if (UniversityPrefs.getInstance().isEnglish()) UniversityPrefs.getInstance().virtualCardContactTelEn else UniversityPrefs.getInstance().virtualCardContactTelTh)
    }

    companion object {
    }
}
