/*
 * Lists kicked users with a per-row countdown of their remaining ban time. Each bind subtracts the
 * adapter's time from the item's ban_time and starts a one-second ticker. The ticker is stored as
 * the TextView's tag, so a recycled row disposes its old ticker before starting a new one. When a
 * countdown finishes, a KickManagementEvent is posted on the default EventBus.
 */
package com.lc.swallowvoice.adapter.basequick

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lc.swallowvoice.R
import com.lc.swallowvoice.bean_entity.KickManagementItem
import com.lc.swallowvoice.eventbus.KickManagementEvent
import com.lc.swallowvoice.utils.DateTimeUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class KickManagementAdapter(data: MutableList<KickManagementItem>?,private var limitDisposable:Disposable?, var time:Long) : BaseQuickAdapter<KickManagementItem, BaseViewHolder>(R.layout.item_kick_management, data)  {
    override fun convert(helper: BaseViewHolder, item: KickManagementItem) {
        val limitTv = helper.getView<TextView>(R.id.limit_tv)
        // Both values must use the same time unit, because the difference is counted down in
        // seconds.
        setLimitTime(item.ban_time - time, limitTv)
        helper.setText(R.id.nick_name,item.target_nickname)

    }

    // Counts the remaining ban time down once per second and posts an event when it runs out
    private fun setLimitTime(count: Long, hoursTv: TextView) {
        (hoursTv.getTag(R.id.limit_tv) as? Disposable)?.dispose()

        // Zero or negative remaining time starts no ticker, so no event is posted for that row.
        if (count > 0) {
            // intervalRange emits 0 through count, so a count of 3 shows 3, 2, 1, 0 and then
            // completes. limitDisposable keeps only the most recently started ticker.
            limitDisposable = Flowable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->
                    var offset = count - aLong
                    DateTimeUtils.setHHSS(offset, hoursTv)
                }
                .doOnComplete {
                    EventBus.getDefault().post(KickManagementEvent())
                }.subscribe()
            // The tag lets the next bind of this same view find and dispose this ticker.
            hoursTv.setTag(R.id.limit_tv, limitDisposable)
        }
    }
}
