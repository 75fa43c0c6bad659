package th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.view

import a.a.a.a.a.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.d.a.c.b_2
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_ku_reservation.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.contract.ReservationContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.reservation.presenter.ReservationPresenterImpl

class ReservationFragment : BaseMvpFragment(), ReservationContract.ReservationView {

    companion object

    lateinit var activityMain: UniversityMainActivity

    override fun createPresenter(): a_2<*> = presenter

    private val presenter: ReservationContract.ReservationPresenter = ReservationPresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if this fragment is hosted by any activity other than
        // UniversityMainActivity; CloseClickListener relies on activityMain being set here.
        activityMain = baseActivity as UniversityMainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ku_reservation, container, false)
        // The presenter is attached on every view creation and detached in onDestroyView, so the
        // pairing follows the view lifecycle rather than the fragment's.
        presenter.a(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the presenter's view reference to match the attach in onCreateView.
        presenter.a()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first click within any 500 ms window closes the screen, so a quick double tap
        // cannot pop two fragments.
        b_2.a(imv_close_reservation)
                .c(500, TimeUnit.MILLISECONDS)
                .a(CloseClickListener(this@ReservationFragment))

    }

}
