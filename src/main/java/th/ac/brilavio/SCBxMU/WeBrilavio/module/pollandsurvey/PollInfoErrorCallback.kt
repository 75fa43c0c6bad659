/*
 * Error consumer for the poll-info request: casts the item to Throwable, prints its stack trace
 * and passes it to UniversityHttpManager.handleError with the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey

import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager

class PollInfoErrorCallback<T> (private val activity: PollandSurveyDetailActivity)  : Consumer<T> {
    override fun accept(result: T) {
        val error = result as Throwable
        error.printStackTrace()
        UniversityHttpManager.getInstance()
                .handleError(error, activity, true)    }
}
