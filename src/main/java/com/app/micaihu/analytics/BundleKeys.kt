/*
 * Argument keys for permission flags; BaseDialog.permissionMessage reads them to pick each
 * permission's wording.
 */
package com.app.micaihu.analytics

/**
 * Bundle参数名
 */
object BundleKeys {
    object Permission {
        const val PHONE_STATE = "permission_phone_state"
        const val STORAGE = "permission_storage"
    }
}
