/*
 * Binds saved search tips into the history list: each row shows the tip's name and its address,
 * and the address view is removed when the address is null or empty.
 */
package com.google.map

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welvoza.amploc.room.bean.AMapTip

/**
 * 历史记录适配器
 */
class HistoryAdapter(layoutResId: Int) : BaseQuickAdapter<AMapTip, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: AMapTip) {
        holder.setText(R.id.tvBusName, item.name)
        holder.setText(R.id.tvBusInfo, item.address)
        // Gone is set both ways because rows are recycled, so a reused row shows its address
        // again.
        if (item.address.isNullOrEmpty()) {
            holder.setGone(R.id.tvBusInfo, true)
        } else {
            holder.setGone(R.id.tvBusInfo, false)
        }
    }

}
