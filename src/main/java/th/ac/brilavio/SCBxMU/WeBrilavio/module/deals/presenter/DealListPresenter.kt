/*
 * Drives the deal list screen: it fetches deal categories to build the tabs, then loads pages of
 * deals or favourite deals into the activity. It works on the concrete DealListActivity, writing
 * its category, pageTag and selectedKey fields and its TabLayout directly. Every request uses the
 * token, customer id and language captured when the presenter is built and is observed on the main
 * thread. Errors go to one of two shared consumers: one prints the stack trace and the other does
 * nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.presenter

import mvp.core.base.ui.contract.MvpView
import android.support.design.widget.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DealModelRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealCategoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.activity.DealListActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.deals.contract.DealRequestContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The activity is passed in directly, and attachView and detachView are empty, so it is never
 * cleared.
 */
class DealListPresenter(private var view: DealListActivity?) : DealRequestContract.Presenter {
    private val customerId  = UniversityPrefs.instance.userDealToken
    private val token = UniversityPrefs.instance.dealAuthorization
    private val languageCode = if ("en" == UniversityPrefs.instance.codeLang) "EN" else "TH"

    override fun attachView(view: MvpView) {
    }

    override fun detachView () {}

    /**
     * Asks for one page of deals. The `!!` throws at once if dealApi is null.
     */
    override fun addDeal(modelRequest: DealModelRequest, page: Int) {
        var dealResponse: DealModelResponse? = null
        val dealAPI = UniversityHttpManager.instance.dealApi!!
        dealAPI.getDealList(token, customerId, languageCode, page, modelRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( {
                    // Only results whose code contains "200" reach onDealsLoaded. Other codes are
                    // dropped, and failures go to the consumer that ignores them.
                    if (it.resultCode!!.contains("200")) {
                        val response = it
                        dealResponse = response
                        view?.onDealsLoaded(response)
                    }
                }, DealListEmptyConsumer.instance
                )
    }

    override fun loadDeals() {
        val dealAPI = UniversityHttpManager.instance.dealApi!!
        // Runs on the main thread once the category list arrives. It fills the activity's fields
        // and adds one tab for each category.
        fun onSuccess(dealCategory: DealCategoryModelResponse) {
            view?.apply {
                category = dealCategory
                // For categories [A, B], two tabs are added, labelled in the current language.
                // Afterwards pageTag holds B's label and selectedKey holds B's English name.
                category?.data?.indices?.forEach { index: Int ->
                    if (index == 0) {
                        if ("en" == UniversityPrefs.instance.codeLang) {
                            // The `!!` on data is checked inside a loop over data's own indices,
                            // so data is never null at this point.
                            this.pageTag = this.category?.data!![index].dealCategoryNameEn
                        } else {
                            this.pageTag = this.category?.data!![index].dealCategoryNameTh
                        }
                        this.selectedKey = this.category?.data!![index].dealCategoryNameEn
                    } else {
                        if ("en" == UniversityPrefs.instance.codeLang) {
                            this.pageTag = this.category?.data!![index].dealCategoryNameEn
                        } else {
                            this.pageTag = this.category?.data!![index].dealCategoryNameTh
                        }
                        this.selectedKey = this.category?.data!![index].dealCategoryNameEn
                    }
                    // The tab text is the pageTag just set, so the order of the steps above
                    // matters.
                    this.findViewById<TabLayout>(ResourceIds.ViewIds.tabDeal).addTab(this.findViewById<TabLayout>(ResourceIds.ViewIds.tabDeal)
                            .newTab().setText(this.pageTag))
                }
                // Gravity and mode are set after all tabs are added. They are set even when the
                // list is empty and no tabs were added.
                this.findViewById<TabLayout>(ResourceIds.ViewIds.tabDeal).tabGravity  = TabLayout.GRAVITY_CENTER
                this.findViewById<TabLayout>(ResourceIds.ViewIds.tabDeal).tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
        // Failures while fetching categories are ignored, so no tabs appear.
        dealAPI.getDealCategoryList(token, customerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { onSuccess(it)
                }, {

                })
    }

    /**
     * Loads a page of favourite deals with the same arguments as addDeal and sends them to the
     * same onDealsLoaded callback.
     */
    override fun removeDeal(modelRequest: DealModelRequest, page: Int) {
        val dealAPI = UniversityHttpManager.instance.dealApi
        dealAPI?.getFavortiteDealList(token, customerId, languageCode, page, modelRequest)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe( { response ->
                    if (response.resultCode!!.contains("200")) {
                        // Unlike addDeal, this throws if the view is null.
                        view!!.onDealsLoaded(response)
                    }
                }, DealListErrorConsumer.instance
                )
    }

    /**
     * Shared error handler that prints the stack trace. Any value that is not a Throwable fails
     * the cast.
     */
    internal class DealListErrorConsumer<T> private constructor() : Consumer<T> {

        override fun accept(t: T) {
            (t as Throwable).printStackTrace()
        }

        companion object {
            /**
             * A single Consumer<Any> instance can be passed wherever a Throwable consumer is
             * expected.
             */
            val instance = DealListErrorConsumer<Any>()
        }
    }

    /**
     * Shared error handler that ignores whatever it receives.
     */
    internal class DealListEmptyConsumer<T> private constructor() : Consumer<T> {

        override fun accept(t: T) {

        }
        companion object {
            val instance = DealListEmptyConsumer<Any>()
        }
    }

}
