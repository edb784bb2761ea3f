/*
 * Adapts RxJava's observer callbacks to two abstract ones and ignores completion; being
 * Disposable, the observer can be cancelled by a presenter.
 */
package lib.core.http

import io.reactivex.observers.DisposableObserver

/**
 * An answer goes to onSuccess, a failed request to onFailure.
 */
abstract class ResponseObserver<T> : DisposableObserver<T>() {
    abstract fun onSuccess(t: T?)

    abstract fun onFailure(t: Throwable?)

    override fun onNext(t: T & Any) = onSuccess(t)

    override fun onError(e: Throwable) = onFailure(e)

    override fun onComplete() {}
}
