/*
 * Keeps the stored messaging token current: when the Firebase instance ID token is refreshed, the
 * new token is saved into UniversityPrefs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityFirebaseInstanceIDService : FirebaseInstanceIdService() {

    /**
     * Called if the InstanceID token is updated.
     */
    override fun onTokenRefresh() {
        super.onTokenRefresh()
        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().getToken()
        // The token can still be null at this point, so a null result leaves the previously saved
        // token in place.
        if (refreshedToken != null) {
            UniversityPrefs.getInstance().fcmToken = refreshedToken
        }
    }

}
