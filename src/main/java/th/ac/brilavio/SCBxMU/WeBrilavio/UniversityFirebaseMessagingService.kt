/*
 * Turns each incoming Firebase message into a tapped-to-open system notification.
 * onMessageReceived picks the target screen from the data payload: an "event" key goes to the
 * calendar screens, a "poll" key goes to the poll detail screen, and anything else goes to the
 * main activity. The chosen Intent, with the payload copied into extras, is handed to
 * showNotification. showNotification wraps the Intent in a PendingIntent and posts a notification
 * built from the message's title and body.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Random
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.CreateOrUpdateEventActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity

class UniversityFirebaseMessagingService : FirebaseMessagingService(){
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)

        "onMessageReceived dsdsdsdsdsdsdsddada :" + remoteMessage?.data.toString()
        "onMessageReceived action_click :" + remoteMessage?.notification?.clickAction
        var intent: Intent
        // The "event" key is checked first, so a payload with both "event" and "poll" is routed as
        // an event.
        if (remoteMessage?.data!!.containsKey("event") )
        {
            if (remoteMessage.data!!.getValue("event") != null) {
                // A click action of "ACTION_DELETE_EVENT" opens the calendar list, since the event
                // no longer exists to edit. Any other action opens the create/update screen. Both
                // receive the raw event string and the action code.
                val intent = if ("ACTION_DELETE_EVENT" == remoteMessage.notification?.clickAction) {
                                 Intent(this@UniversityFirebaseMessagingService, KuCalendarActivity::class.java)
                            } else {
                                 Intent(this@UniversityFirebaseMessagingService, CreateOrUpdateEventActivity::class.java)
                            }
                intent.putExtra("event", remoteMessage.data["event"])
                intent.putExtra("actionCode", remoteMessage.notification?.clickAction)
                remoteMessage.notification
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity at
                // the top of the stack instead of creating another one.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                showNotification(intent, remoteMessage)
            }

        }else if(remoteMessage?.data != null && remoteMessage?.data!!.containsKey("poll") )
        {
            if (remoteMessage.data!!.getValue("poll") != null) {
                val intent = Intent(this@UniversityFirebaseMessagingService, PollandSurveyDetailActivity::class.java)
                Gson().fromJson(remoteMessage.data["poll"], JsonObject::class.java)
                intent.putExtra("poll", remoteMessage.data["poll"])
                intent.putExtra("actionCode", remoteMessage.notification?.clickAction)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                showNotification(intent, remoteMessage)
            }

        }else{
            // This is the fallback for messages with neither key. The main activity gets the "url"
            // and "type" data values and the message's collapse key.
            intent = Intent(this@UniversityFirebaseMessagingService, UniversityMainActivity::class.java)
            val urlNoti = remoteMessage?.data!!["url"]
            val dataKey = remoteMessage?.collapseKey
            val type = remoteMessage?.data!!["type"]
            "fifazaza".plus(urlNoti).plus(" ").plus(dataKey)
            // A missing url is sent as an empty string.
            intent.putExtra("urlNoti", urlNoti ?: "")
            // toString() on a null collapse key yields the text "null".
            intent.putExtra("dataKey", dataKey.toString())
            intent.putExtra("type", type)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            showNotification(intent, remoteMessage)
        }

    }

    /**
     * The notification is sent to a channel and given a random ID, and tapping it fires the
     * supplied Intent.
     */
    private fun showNotification(intent: Intent, remoteMessage: RemoteMessage?) {
        // A unique action makes each Intent distinct by Intent.filterEquals. Without it, every
        // notification would share request code 0, and FLAG_UPDATE_CURRENT would overwrite the
        // extras of earlier notifications' PendingIntents.
        intent.action = System.currentTimeMillis().toString()
        val pendingIntent = PendingIntent.getActivity(this@UniversityFirebaseMessagingService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From Android O a channel is required. The payload can name one through
        // "android_channel_id"; otherwise "Announcement" is used.
        val channelId = remoteMessage?.data?.get("android_channel_id") ?: "Announcement"
                notificationBuilder = NotificationCompat.Builder(this@UniversityFirebaseMessagingService, channelId)
            } else {
                notificationBuilder = NotificationCompat.Builder(this@UniversityFirebaseMessagingService)
            }
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_default).setContentTitle(remoteMessage?.notification?.title).setStyle(NotificationCompat.BigTextStyle().bigText(remoteMessage?.notification?.body)).setContentText(remoteMessage?.notification?.body).setAutoCancel(true).setSound(defaultSoundUri).setColor(ContextCompat.getColor(getApplicationContext(), R.color.tab_community_indicator))
        .setLights(ContextCompat.getColor(applicationContext, R.color.tab_community_indicator), 1000, 1000).setPriority(NotificationCompat.PRIORITY_HIGH).setContentIntent(pendingIntent)
        val mNotificationManager =this@UniversityFirebaseMessagingService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // nextInt(15) returns 0–14, so IDs fall in 65–79. A new notification that draws the same
        // ID as a visible one replaces it.
        val NOTIFY_ID = Random().nextInt(15) + 65
        mNotificationManager.notify(NOTIFY_ID, notificationBuilder.build())
    }


}
