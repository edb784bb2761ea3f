// Stand-in for BRVAH 3's view holder.
package com.chad.library.adapter.base.viewholder

import android.view.View

class BaseViewHolder(val itemView: View) {
    var layoutPosition = 0

    fun <T : View> getView(id: Int): T = itemView.findViewById(id)
        ?: throw IllegalStateException("No view found with id $id")
}
