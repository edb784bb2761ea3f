/*
 * Lets a presenter report a failure to its view; the throwable may be null.
 */
package lib.core.base.mvp

interface BaseView {
    fun showError(t: Throwable?)
}
