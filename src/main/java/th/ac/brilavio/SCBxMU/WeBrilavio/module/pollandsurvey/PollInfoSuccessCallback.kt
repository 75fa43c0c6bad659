/*
 * Success consumer for the poll-info request that PollandSurveyDetailActivity starts. A reply
 * whose resultCode counts as a university code becomes a ResponseErrorException, which RxJava
 * routes to the error consumer. An empty question list shows a dialog whose OK does nothing.
 * Otherwise the localized title is set and the detail fragment is shown with the "NOTI" tag.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_polland_survey.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

class PollInfoSuccessCallback<T> (private val activity: PollandSurveyDetailActivity,private val source: String) : Consumer<T> {
    override fun accept(result: T) {
        val surveyInfoResponse = result as PollSurveyInfo
        // Check if response is an exception
        val formator = UniversityFormatorUtils.getInstance()


        if (formator.isUniversityCode(surveyInfoResponse.resultCode)) {
            // Throw exception so it will be sent to onError
            throw ResponseErrorException(ExceptionResponse(surveyInfoResponse.resultCode.toString(),
                    surveyInfoResponse.resultDescription, surveyInfoResponse.developerMessage))
        }
        // data and pollInfo are asserted non-null, so a null also throws inside the consumer and
        // ends at the error consumer.
        if(surveyInfoResponse.data!!.pollInfo!!.questionList.isEmpty()){
            activity.showDismissableDialog(activity.getString(R.string.create_event_dialog_error_location_title),activity.getString(R.string.dialog_try_again_qr_code),object :
                    MultiPurposeDialog.OnErrorOkListener {
                override fun onOk() {

                }
            })

        }else{
            // English or Thai title is picked by BaseActivity.isEnglish, the same rule the
            // activity's own paths use.
            activity.tv_title_poll_survey.text = if(th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity.isEnglish()) surveyInfoResponse.data?.pollInfo?.pollTitleEn else surveyInfoResponse.data?.pollInfo?.pollTitleTh

            activity.showPollFragment(surveyInfoResponse.data?.pollInfo,source,"NOTI");

        }


    }
}
