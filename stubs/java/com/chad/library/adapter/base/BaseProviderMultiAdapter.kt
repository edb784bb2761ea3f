// Stand-in for BRVAH 3 (com.chad.library.adapter.base), not served as a jar: a multi-type adapter on the
// framework's BaseAdapter for a ListView, with the load-more module.
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Binding the last data row calls load-more directly; there is no load-more footer view of the
 * kind BRVAH 3 adds.
 */
abstract class BaseProviderMultiAdapter<T> : BaseAdapter() {
    private val providers = SparseArray<BaseItemProvider<T>>()
    val data = mutableListOf<T>()
    val loadMoreModule by lazy { BaseLoadMoreModule() }

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    fun addItemProvider(provider: BaseItemProvider<T>) = providers.put(provider.itemViewType, provider)

    fun setList(list: Collection<T>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: Collection<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = data.size
    override fun getItem(position: Int) = data[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getViewTypeCount() = providers.keyAt(providers.size() - 1) + 1
    override fun getItemViewType(position: Int) = getItemType(data, position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val provider = providers[getItemViewType(position)]
        provider.context = parent.context
        val holder = convertView?.tag as BaseViewHolder?
            ?: BaseViewHolder(LayoutInflater.from(parent.context).inflate(provider.layoutId, parent, false))
        holder.itemView.tag = holder
        holder.layoutPosition = position
        provider.convert(holder, data[position])
        if (this is LoadMoreModule && position == data.size - 1) loadMoreModule.autoLoadMore()
        return holder.itemView
    }
}
