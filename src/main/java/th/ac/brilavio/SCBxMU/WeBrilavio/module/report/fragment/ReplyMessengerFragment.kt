/*
 * Shows a list of reply messages in a vertical RecyclerView backed by MessageAdapter. The list is
 * read in onCreate from saved state or arguments under "replyMessage". onSaveInstanceState writes
 * it back under that key so it survives recreation. onViewCreated hands it to the adapter.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ReplyMessage
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter.MessageAdapter

class ReplyMessengerFragment : Fragment() {
    private var adapter : MessageAdapter? = null
    private var replyMessages : ArrayList<ReplyMessage>? = null

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The whole bundle is chosen first: if saved state exists but lacks "replyMessage", the
        // result is null and arguments are not consulted.
        replyMessages =
            (savedInstanceState ?: arguments)?.getParcelableArrayList("replyMessage")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null list is not written, so after recreation the key is absent and onCreate reads
        // null.
        replyMessages?.let { outState.putParcelableArrayList("replyMessage", it) }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_incident_messenger, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(getActivity())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rv_report_history_messenger).layoutManager = linearLayoutManager
        adapter = MessageAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_report_history_messenger).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_report_history_messenger).setHasFixedSize(true)

        // May assign null when no list was supplied under "replyMessage".
        adapter?.messages = replyMessages

    }





}
