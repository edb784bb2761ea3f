// Stand-in for BRVAH 3's item provider: binds the rows of one item type.
package com.chad.library.adapter.base.provider

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseItemProvider<T> {
    lateinit var context: Context
    abstract val itemViewType: Int
    abstract val layoutId: Int

    abstract fun convert(helper: BaseViewHolder, item: T)
}
