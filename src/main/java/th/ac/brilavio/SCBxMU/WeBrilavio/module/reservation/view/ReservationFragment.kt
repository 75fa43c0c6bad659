/*
 * Shows the reservation layout inside UniversityMainActivity, with a close button as its only
 * control. The presenter is attached in onCreateView and detached in onDestroyView, so it holds
 * the view only while this fragment's view exists. Close taps are throttled and go to
 * CloseClickListener, which uses activityMain to pop this fragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_ku_reservation.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.contract.ReservationContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.presenter.ReservationPresenterImpl

class ReservationFragment : BaseMvpFragment<ReservationContract.ReservationView, ReservationContract.ReservationPresenter>(), ReservationContract.ReservationView {

    companion object {}

    lateinit var activityMain: UniversityMainActivity

    override fun createPresenter(): ReservationContract.ReservationPresenter = presenter

    private val presenter: ReservationContract.ReservationPresenter = ReservationPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast throws if the fragment is hosted by any other activity. It runs in onCreate,
        // before onViewCreated wires the close button, so activityMain is set before any click.
        activityMain = baseActivity as UniversityMainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ku_reservation, container, false)
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The synthetic lookup of imv_close_reservation works only once onCreateView has returned
        // the view. A second tap within 500 ms of the first is dropped, so the stack is popped
        // once.
        RxView.clicks(imv_close_reservation)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(CloseClickListener(this@ReservationFragment))

    }

}
