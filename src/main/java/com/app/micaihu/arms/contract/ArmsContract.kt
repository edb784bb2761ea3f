package com.app.micaihu.arms.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.Arms
import lib.core.base.mvp.BaseView

interface ArmsContract {
    /**
     * Both callbacks default to no-ops, so a view overrides only what it uses.
     */
    interface ArmsView : BaseView {
        // requestType is 1 when the request succeeded and 2 when it failed
        fun onArmsLoaded(bean: BaseBean<Arms>?, requestType: Int) {}
    }

    interface ArmsPresenter {
        fun loadArms()
    }
}
