/*
 * Shows a list of mounts in a three-column grid and toggles which mount is in use when a cell is
 * tapped. mountPost fetches the whole list at once and replaces the adapter data. There is no
 * paging, so load-more is disabled and refresh simply reloads. A tap sends savePost with the mount
 * id and passes the cell's position as type. On success, only that item's is_usedata flag is
 * flipped locally and its cell is redrawn, without fetching the list again.
 */
package com.lc.swallowvoice.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.MyMountListAdapter
import com.lc.swallowvoice.api.MyMountListPost
import com.lc.swallowvoice.api.MyMountSavePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.MyMountDataItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.httpresult.MyMountListResult
import com.lc.swallowvoice.utils.MToast
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.fenrilio.helper.http.AsyCallBack

class MyMountListActivity : BaseActivity() {
    lateinit var mountAdapter: MyMountListAdapter
    var emptyView: View? = null
    private val mountPost = MyMountListPost(object : AsyCallBack<MyMountListResult>() {
        override fun onSuccess(toast: String, type: Int, result: MyMountListResult) {
            if(result.code== HttpCodes.SUCCESS){
                // Every successful response replaces all rows; the type argument is not read here.
                mountAdapter.setNewInstance(result.data)
            }else{
                MToast.show(toast)
            }
        }

        override fun onEnd(toast: String, type: Int) {
            // As in the dynamic list, both indicators are stopped, the empty view is attached when
            // no rows remain, and the loading indicator opened in onCreate is closed.
            findViewById<SmartRefreshLayout>(R.id.my_mount_smartRefreshLayout).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.my_mount_smartRefreshLayout).finishLoadMore()
            if (mountAdapter.itemCount == 0) {
                mountAdapter.setNewInstance(null)
                if (emptyView != null)
                    mountAdapter.setEmptyView(emptyView!!)
            }
            onLoadiongDismiss()
        }

    })

    // type carries the position of the clicked item
    private val savePost = MyMountSavePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            if(result.code==HttpCodes.SUCCESS){
                // The local flag is flipped instead of reloading the list: an item at position 4
                // with is_usedata 0 becomes 1, and only notifyItemChanged(4) redraws it. Any
                // nonzero value becomes 0.
                if((mountAdapter.getItem(type) as MyMountDataItem).is_usedata==0){
                    (mountAdapter.getItem(type) as MyMountDataItem).is_usedata=1
                }else{
                    (mountAdapter.getItem(type) as MyMountDataItem).is_usedata=0
                }
                mountAdapter.notifyItemChanged(type)
            }else{
                MToast.show(toast)
            }
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_mount_layout)
        setTitleName(getString(R.string.my_dress))
        setTitleLayoutTransparent(false)
        onLoadiongShow()
        initView()
        getListData(false, 0)
    }

    private fun initView() {
        emptyView = setEmptyView(0, "")
        mountAdapter = MyMountListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.my_mount_recyclerView).layoutManager = GridLayoutManager(context,3)
        // The spacing uses the same span count of 3 as the layout manager, with 10dp converted to
        // pixels for the screen density.
        findViewById<RecyclerView>(R.id.my_mount_recyclerView).addItemDecoration(GridSpacingItemDecoration(3, ConvertUtils.dp2px(10F) ,true));
        findViewById<RecyclerView>(R.id.my_mount_recyclerView).adapter = mountAdapter
        mountAdapter.setOnItemClickListener { adapter, view, i ->
            val item = mountAdapter.getItem(i)
            // The position i is passed as type so the save callback can find and update the same
            // item.
            savePost.id=item.mount_id
            savePost.execute(true,i)
        }
        findViewById<SmartRefreshLayout>(R.id.my_mount_smartRefreshLayout).setEnableLoadMore(
            false
        )
        findViewById<SmartRefreshLayout>(R.id.my_mount_smartRefreshLayout).setOnRefreshListener { listener: RefreshLayout ->
            getListData(
                false,
                0
            )
        }
        // Load-more was disabled just above; if it were triggered, this listener would fetch the
        // full list again rather than a next page.
        findViewById<SmartRefreshLayout>(R.id.my_mount_smartRefreshLayout).setOnLoadMoreListener { listener: RefreshLayout ->
            getListData(
                false,
                1
            )
        }
    }

    private fun getListData(is_show: Boolean, type: Int) {
        mountPost.execute(is_show, type)
    }

    fun onclick(v: View?) {
        if (v != null) {
            when (v.id) {

            }
        }

    }
}
