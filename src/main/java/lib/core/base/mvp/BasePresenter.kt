/*
 * Gives presenters a nullable view and one CompositeDisposable; getView returns null after
 * detachView, so callbacks that arrive later must check it.
 */
package lib.core.base.mvp

import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import lib.core.http.ResponseObserver

/**
 * Requests run on the io scheduler and answer on the main thread; detaching the view disposes them.
 */
open class BasePresenter<V> {
    private var view: V? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear, unlike dispose, leaves the composite usable, so the same presenter can attach
        // again and subscribe.
        disposables.clear()
    }

    fun getView(): V? = view

    fun <T> subscribe(observable: Observable<T>, observer: ResponseObserver<T>) {
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(MAIN).subscribeWith(observer))
    }

    companion object {
        private val MAIN = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
    }
}
