/*
 * Fetches the arms data through ApiClient and passes the outcome to the attached view. On success
 * the bean goes to onArmsLoaded with request type 1. On failure the view gets null with type 2 and
 * then showError with the throwable.
 */
package com.app.micaihu.arms.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.arms.contract.ArmsContract
import com.app.micaihu.utils.ApiClient
import com.app.micaihu.utils.RequestParams
import com.app.micaihu.view.bean.Arms
import lib.core.base.mvp.BasePresenter
import lib.core.http.ResponseObserver

open class ArmsPresenterImpl : BasePresenter<ArmsContract.ArmsView>(), ArmsContract.ArmsPresenter {

    override fun loadArms() {
        val params = RequestParams.create()
        subscribe(ApiClient.getInstance().getArms(params), object : ResponseObserver<BaseBean<Arms>?>() {
            override fun onSuccess(baseBean: BaseBean<Arms>?) {
                // getView() is null-safe, so a result that arrives after the view is gone is
                // dropped.
                getView()?.onArmsLoaded(baseBean, 1)
            }

            override fun onFailure(t: Throwable?) {
                // The null bean is reported before the error is shown, so the view has already
                // handled the failed load when showError runs.
                getView()?.onArmsLoaded(null, 2)
                getView()?.showError(t)
            }
        })
    }
}
