/*
 * Screen that asks its presenter for the arms list and shows each entry as one "name：summary" line
 * in a single TextView, or a formatted error message on failure.
 */
package com.app.micaihu.arms

import android.widget.TextView
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.arms.contract.ArmsContract
import com.app.micaihu.arms.presenter.ArmsPresenterImpl
import com.app.micaihu.base.BaseActivity
import com.app.micaihu.view.bean.Arms

/**
 * 武器库
 */
class ArmsActivity : BaseActivity(), ArmsContract.ArmsView {
    private val presenter = ArmsPresenterImpl()
    private lateinit var armsText: TextView

    override fun getLayoutId(): Int = R.layout.activity_arms

    override fun startBusiness() {
        armsText = findViewById(R.id.tv_arms)!!
        // The view is attached before loadArms so that a result has somewhere to go; onDestroy
        // detaches it before teardown.
        presenter.attachView(this)
        presenter.loadArms()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onArmsLoaded(bean: BaseBean<Arms>?, requestType: Int) {
        // A null bean, data or list gives an empty string; two entries give two lines joined by a
        // newline.
        armsText.text = bean?.data?.list.orEmpty().joinToString("\n") { "${it.name}：${it.summary}" }
    }

    override fun showError(t: Throwable?) {
        armsText.text = getString(R.string.load_error, t?.message)
    }
}
