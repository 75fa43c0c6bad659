/*
 * Opens the calendar event editor for one event, filled either from the server or from the event
 * data already held in memory. EventItemConsumer is the entry point. When the user is logged in,
 * it shows progress and chains three calendar API calls: alert types, then the event detail, then
 * the invitee statuses. It keeps the alert types on the holder, folds the invitees into the
 * detail, and starts CreateOrUpdateEventActivity from the fragment. When not logged in, it copies
 * the event's own fields into a new GetMyEventResponse and starts the same activity. Failures hide
 * the progress and go either to the shared HTTP error handler or to a dismissable dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertTypeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CalendatData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventAlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventEventType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.GetMyEventResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent.CalendarFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The itemView!! throws if the view is null. When eventTypes is null, neither path in
 * EventItemConsumer starts the editor, so nothing happens.
 */
class EventTypeViewHolder(itemView: View?, val activityMain: KuCalendarActivity, val eventTypes: ArrayList<EventTypeDes>?) : RecyclerView.ViewHolder(itemView!!) {
    companion object {

        /**
         * This dialog is shown for every failure in the server chain except responses flagged
         * isResultCode42202; its OK listener does nothing, so the dialog only closes.
         */
        fun showLocationError(holder: EventTypeViewHolder){
            holder.activityMain.showDismissableDialog(holder.activityMain.getString(R.string.create_event_dialog_error_location_title),holder.activityMain.getString(R.string.messenge_error_public_qr),object :MultiPurposeDialog.OnErrorOkListener{
                override fun onOk() {
                }
            })
        }
    }
    /**
     * This is set by the first request of the chain and read when the intent is built, so it keeps
     * the last loaded alert types for this holder.
     */
    var alertType: AlertTypeResponse? = null
    /**
     * The accepted value is ignored; any emission triggers the flow, which lets this be subscribed
     * to any stream.
     */
    class EventItemConsumer(val holder: EventTypeViewHolder, val event: CalendatData, val position: Int, val fragment:CalendarFragment) : Consumer<Any> {
        override fun accept(result: Any) {
            // The login state picks the path: logged in loads fresh data from the server,
            // otherwise the editor is opened with data copied from the local event.
            if (UniversityPrefs.getInstance().isLoggedIn){
                // load alert types, the event detail and its invitees before opening the editor
                holder.activityMain.showProgress3()
                val eventId = event.serverEvent.eventId
                val androidId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
                val currentTimestamp = UniversityPrefs.getInstance().currentTimestamp()
                val userToken2 = UniversityPrefs.getInstance().userToken2
                var detailResponse: GetMyEventResponse? = null
                // Each call starts only after the previous one passes its result-code check. A
                // throw inside a mapper ends the chain in the error consumer, so later requests
                // are skipped.
                UniversityHttpManager.getInstance().calendarApi!!.getAlertType(androidId,"MU","001",currentTimestamp,userToken2)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap({ alertType: AlertTypeResponse ->
                            if (UniversityFormatorUtils.getInstance().isUniversityCode(alertType.resultCode)){
                                throw ResponseErrorException(ExceptionResponse(alertType.resultCode.toString(),alertType.resultDescription,alertType.developerMessage))
                            }
                            // Storing this on the holder rather than passing it down the chain
                            // lets the final intent include it alongside the detail response.
                            holder.alertType = alertType
                            UniversityHttpManager.getInstance().calendarApi!!.getMyEventById(androidId,"MU","001",currentTimestamp,userToken2,eventId)
                        }, Int.MAX_VALUE)
                        .flatMap({ eventDetail: GetMyEventResponse ->
                            if (UniversityFormatorUtils.getInstance().isUniversityCode(eventDetail.resultCode)){
                                throw ResponseErrorException(ExceptionResponse(eventDetail.resultCode.toString(),eventDetail.resultDescription,eventDetail.developerMessage))
                            }
                            // The detail is kept in a local var because the next step emits the
                            // invitee response, and the detail is needed again afterwards.
                            detailResponse=eventDetail
                            UniversityHttpManager.getInstance().calendarApi?.getInviteeStatus(androidId,"MU","001",currentTimestamp,userToken2,eventId,0,1000)!!
                        }, Int.MAX_VALUE)
                        .map { inviteeResponse: InviteeStatusResponse ->
                            if (UniversityFormatorUtils.getInstance().isUniversityCode(inviteeResponse.resultCode)){
                                throw ResponseErrorException(ExceptionResponse(inviteeResponse.resultCode.toString(),inviteeResponse.resultDescription,inviteeResponse.developerMessage))
                            }
                            detailResponse?.data?.listInviteeStatus=inviteeResponse
                            // This is non-null here because the previous flatMap assigned it
                            // before emitting the invitee request.
                            detailResponse!!
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer<GetMyEventResponse> {
                            holder.activityMain.hideProgress()
                            val eventList = holder.eventTypes
                            if (eventList!=null) {
                                val intent = Intent(holder.activityMain, CreateOrUpdateEventActivity::class.java)
                                intent.putExtra("dataEvent", it)
                                intent.putExtra("isCreateEvent",false)//true = createEvent, false = updateEvent
                                intent.putExtra("position", position)
                                intent.putExtra("desEvent", event.serverEvent)
                                intent.putExtra("eventType", event.dataEventType)
                                intent.putExtra("alertType", holder.alertType)
                                intent.putExtra("eventList", eventList)
                                // Request code 3 sends the editor's result back to the fragment,
                                // not to the activity.
                                fragment.startActivityForResult(intent, 3, null)
                            }
                        },Consumer<Throwable> {
                            it.printStackTrace()
                            holder.activityMain.hideProgress()
                            if (it is ResponseErrorException){
                                // Only this result code goes to the shared handler, which receives
                                // the activity cast to the base activity type; any other response
                                // error, like any non-response error, shows the location dialog.
                                if (it.isResultCode42202){
                                    UniversityHttpManager.getInstance().handleError(it,holder.activityMain as UniversityBaseActivity,true)
                                }else{
                                    showLocationError(holder)
                                }
                            }else{
                                showLocationError(holder)
                            }
                        })
            }else{
                if (holder.eventTypes!=null) {
                    val intent = Intent(holder.activityMain, CreateOrUpdateEventActivity::class.java)
                    intent.putExtra("position", position)
                    // The offline path sends only position and dataEvent; isCreateEvent, desEvent,
                    // eventType, alertType and eventList are never put.
                    val getMyEventResponse = GetMyEventResponse()

                    val v = GetMyEventEventType()
                    // Missing type fields fall back to 0 and empty strings, so the editor never
                    // receives null names.
                    v.id = event.serverEvent.eventType.id?:0
                    v.nameTh = event.serverEvent.eventType.nameTh?:""
                    v.nameEn = event.serverEvent.eventType.nameEn?:""

                    val t = GetMyEventAlertType()
                    // With no alert type on the event, value becomes -1 and both names become
                    // empty.
                    t.value = event.serverEvent.alertTypes?.value?:-1
                    t.nameTh = event.serverEvent.alertTypes?.nameTh?:""
                    t.nameEn = event.serverEvent.alertTypes?.nameEn?:""

                    // The data!! throws if a freshly constructed GetMyEventResponse has no data
                    // object.
                    getMyEventResponse.data!!.eventName=event.serverEvent.eventName
                    getMyEventResponse.data!!.eventType=v
                    getMyEventResponse.data!!.locationName=event.serverEvent.locationName
                    getMyEventResponse.data!!.startDate=event.serverEvent.startDate
                    getMyEventResponse.data!!.endDate=event.serverEvent.endDate
                    getMyEventResponse.data!!.alertType=t

                    intent.putExtra("dataEvent", getMyEventResponse)
                    fragment.startActivityForResult(intent, 3, null)
                }
            }
        }

    }

}
