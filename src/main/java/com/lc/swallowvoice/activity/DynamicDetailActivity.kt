/*
 * Shows one post with its author, text, images or video, like count and paged comment list, and
 * lets the user like it, comment, reply, like or delete comments, and delete the post. onCreate
 * sets up views and listeners, then getDetailData asks detailGet for page 1; its callback stores
 * the response in info, binds the header through initData, then replaces or extends the comment
 * list. Each request object is a field holding its own callback; callers set fields such as page,
 * id or p_id before execute, and the callbacks branch on type, where 0 marks a first page. The
 * click handlers set parentId and p_p_id, and the comment dialog, the reply loader and the
 * comment-post callback read them later. The video player callbacks resize the layout for full
 * screen, and the lifecycle methods pause, resume and release the player.
 */
package com.lc.swallowvoice.activity

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.jaeger.library.StatusBarUtil
import com.lc.swallowvoice.MyApplication
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.DynamicCommentAdapter
import com.lc.swallowvoice.adapter.basequick.DynamicImageAdapter
import com.lc.swallowvoice.api.CommentInterfacePost
import com.lc.swallowvoice.api.CommentsChildDetailGet
import com.lc.swallowvoice.api.DeleteCommentPost
import com.lc.swallowvoice.api.DynamicDetailGet
import com.lc.swallowvoice.api.DynamicLikeCommentPost
import com.lc.swallowvoice.api.DynamicLikePost
import com.lc.swallowvoice.api.MyDynamicDeletePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.bean_entity.CommentChildItem
import com.lc.swallowvoice.bean_entity.CommentItem
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.CommentInputDialog
import com.lc.swallowvoice.dialog.LoadingDialog
import com.lc.swallowvoice.eventbus.DynamicEvent
import com.lc.swallowvoice.eventbus.MyDynamicDeleteEvent
import com.lc.swallowvoice.httpresult.CommentsChildDetailResult
import com.lc.swallowvoice.httpresult.DynamicDetailResult
import com.lc.swallowvoice.utils.ConverUtils
import com.lc.swallowvoice.utils.DateTimeUtils
import com.lc.swallowvoice.utils.DisplayUtil
import com.lc.swallowvoice.utils.ImageUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.MineInfoStatus
import com.lc.swallowvoice.utils.PropertyUtils
import com.lc.swallowvoice.utils.TextUtil
import com.lc.swallowvoice.utils.Utils
import com.lc.swallowvoice.utils.UtilsLog
import com.lc.swallowvoice.view.KeyboardStateObserver
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.fenrilio.helper.glide.GlideLoader
import com.fenrilio.helper.http.AsyCallBack

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_dynamic_detail.*

import org.greenrobot.eventbus.EventBus

/**
 * Implements the share listener to toast share results, View.OnClickListener for the header and
 * bottom buttons, and the player callback for full-screen layout changes.
 */
class DynamicDetailActivity : BaseActivity(), PlatformActionListener, View.OnClickListener, SuperPlayerView.OnSuperPlayerViewCallback {
    /**
     * Starts from is_fabulous == 1 in each header bind and is flipped locally after every
     * successful like request.
     */
    private var isPraised = false
    /**
     * Comes from the "dynamic_id" extra, or 0 when the extra is missing; it is sent as the detail
     * id and as moments_id for likes and comments.
     */
    var dynamic_id = 0

    /**
     * Only the exact, case-sensitive value "MyDynamic" makes initData show the review status.
     */
    private var source: String? = null
    private lateinit var commentAdapter: DynamicCommentAdapter
    private lateinit var info: DynamicDetailResult.DataBean
    private var dianZanNum = 0
    /**
     * Status bar height, used to size bar_view and to adjust the full-screen player size.
     */
    private var barHeight = 0

    /**
     * Set to true after a top-level comment is posted, so the following detail reload skips
     * initData; only onRefresh resets it, so any later reload (for example after liking a comment)
     * also skips the header bind.
     */
    private var isComment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_detail)
        setTitleName("动态详情")
        intView()
        initListener()
        // Loads the first detail page with is_show true; the header and comments are bound in
        // detailGet's callback.
        getDetailData(true, 0)
    }

    /**
     * Must run before initListener, which uses the lateinit commentAdapter and mInputDialog
     * created here.
     */
    private fun intView() {
        source = intent.getStringExtra("source")
        barHeight = PropertyUtils.getNoticeHeight(this)
        ConverUtils.setStatusBarHeight(bar_view, barHeight)
        bar_view.visibility = View.GONE
        content_videoplayer.setPlayerViewCallback(this)
        // showLoading and dismissLoading dereference loadingDialog with !!, so it has to exist
        // before any request starts.
        loadingDialog = LoadingDialog(this)
        mInputDialog = CommentInputDialog(context)
        dynamic_id = intent.getIntExtra("dynamic_id", 0)
        // The adapter starts empty and is filled only by detailGet's callback.
        commentAdapter = DynamicCommentAdapter(ArrayList())
        rv_comment.layoutManager = LinearLayoutManager(context)
        rv_comment.adapter = commentAdapter
    }

    /**
     * Relies on info having been set; it is only called from detailGet's success path, right after
     * info is assigned.
     */
    private fun initData() {
        GlideLoader.getInstance().load(context, ImageUtils.getImageUrl(info.moments.user_avatar), riv_user, R.mipmap.my_default_avatar)
        iv_sex.setImageResource(MineInfoStatus.getSexIconByIntFenAndBlue(info.moments.user_gender))
        tv_age.text = info.moments.user_age
        isPraised = info.moments.is_fabulous == 1
        if (isPraised) {
            tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_selected, 0, 0, 0)
        } else tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_normal, 0, 0, 0)
        tv_like.text = info.moments.likes_num
        tv_content.text = info.moments.text
        tv_nickname.text = info.moments.user_name
        cb_comment.text = info.moments.comment_num
        tv_time.text = DateTimeUtils.getNewTime(DateTimeUtils.getFormatedDateTime(info.moments.createtime))

        // Only the first file decides the media type: if it contains ".mp4", the post plays file 0
        // as video and ignores the rest; otherwise every file is shown as an image. Example:
        // ["a.jpg", "b.mp4"] shows two image cells.
        if (info.moments.enclosurefiles != null) {
            if (info.moments.enclosurefiles.size > 0) {
                val equalsvedio = info.moments.enclosurefiles[0]
                if (equalsvedio.contains(".mp4")) {
                    rv_image.visibility = View.GONE
                    content_videoplayer.visibility = View.VISIBLE
                    video_url = ImageUtils.getImageUrl(info.moments.enclosurefiles.get(0))
                    setVideoPlay()
                } else {
                    rv_image.visibility = View.VISIBLE
                    content_videoplayer.visibility = View.GONE
                    picList?.clear()
                    // picList keeps its own copy of the URLs for the image browser, which gets the
                    // list and the tapped position.
                    picList?.addAll(info.moments.enclosurefiles)
                    val dynamicImageAdapter = DynamicImageAdapter(info.moments.enclosurefiles)
                    // Three columns, so five images fill two rows of 3 and 2.
                    rv_image.layoutManager = GridLayoutManager(context, 3)
                    rv_image.adapter = dynamicImageAdapter
                    dynamicImageAdapter.setOnItemClickListener { adapter, view, position -> startImageBrowse(picList, position) }
                }
            } else {
                rv_image.visibility = View.GONE
                content_videoplayer.visibility = View.GONE
            }
        } else {
            rv_image.visibility = View.GONE
            content_videoplayer.visibility = View.GONE
        }

        // State "0" means under review and "2" means rejected with its reason; "1" hides the
        // label, and any other value leaves the label as it was.
        if (!TextUtil.isNull(source)) {
            if (source.equals("MyDynamic", ignoreCase = false)) {
                val state_data = info.moments.state_data
                if (state_data != null) {
                    when (state_data) {
                        "0" -> {
                            tv_examine.text = "审核中..."
                            tv_examine.visibility = View.VISIBLE
                        }
                        "1" -> tv_examine.visibility = View.GONE
                        "2" -> {
                            tv_examine.text = "已驳回  失败原因：" + info.moments.reason
                            tv_examine.visibility = View.VISIBLE
                        }
                        else -> {
                        }
                    }
                }
                tv_dynamic_delete.visibility = View.VISIBLE
            }
        }
        // This runs after the source check, so the author check alone decides the delete button:
        // it is shown only when the post's user_id matches the stored member id.
        if (info.moments.user_id == MyApplication.basePreferences.readMemberId()) {
            tv_dynamic_delete.visibility = View.VISIBLE
        } else {
            tv_dynamic_delete.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Both gestures start disabled; detailGet's callback turns load-more on when more comment
        // pages exist.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // type 1 makes getDetailData move to the next page and the callback append instead
                // of replace.
                getDetailData(false, 1)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isComment = false
                getDetailData(false, 0)
            }
        })

        commentAdapter.addChildClickViewIds(R.id.rl_item)
        commentAdapter.addChildClickViewIds(R.id.tv_reply)
        commentAdapter.addChildClickViewIds(R.id.tv_comment_show)
        commentAdapter.addChildClickViewIds(R.id.tv_comment_show_more)
        commentAdapter.addChildClickViewIds(R.id.tv_comment_like)
        commentAdapter.addChildClickViewIds(R.id.tv_delete_total)
        // Before the branch, every child click points parentId and p_p_id at the tapped top-level
        // comment, so a reply sent from here goes to that comment.
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val commentListItem = commentAdapter.getItem(position)!!
            parentId = commentListItem.id
            p_p_id = commentListItem.id
            when (view.id) {
                R.id.rl_item, R.id.tv_reply -> setCommentDialog(2, "@" + commentListItem.nickname + "回复")
                R.id.tv_comment_show -> {
                    // type 0 loads the first reply page and replaces the comment's children; the
                    // type 1 branch below loads the next page and appends.
                    commentsChildDetailGet!!.p_id = commentListItem.id
                    getCommentData(true, 0)
                }
                R.id.tv_comment_show_more -> {
                    commentsChildDetailGet!!.p_id = commentListItem.id
                    getCommentData(true, 1)
                }
                R.id.tv_comment_like -> {
                    // On success likeCommentPost reloads the first detail page rather than
                    // updating the item.
                    likeCommentPost.comment_id = commentListItem.id
                    likeCommentPost.execute(true, 0)
                }
                R.id.tv_delete_total -> {
                    val commentDeleteDialog = DeleteCommentDialog(this, commentListItem, context)
                    commentDeleteDialog.show()
                }
                else -> {
                }
            }
        }
        commentAdapter.setChooseOnClickListener(object : DynamicCommentAdapter.OnChooseOnClickListener {
            // Used for replying to a reply: the parent and the reply's own id are stored
            // separately, unlike the item clicks above.
            override fun onChoose(parent: Int, p_id: Int, nickname: String) {
                parentId = parent
                p_p_id = p_id
                val s = "@${nickname}回复"
                setCommentDialog(2, s)
            }
        })
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                try {
                    UtilsLog.e("键盘已打开")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onKeyboardHide() {
                try {
                    UtilsLog.e("键盘已关闭")
                    // Hiding the keyboard also closes the comment input dialog.
                    if (mInputDialog.showsDialog) {
                        mInputDialog.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        riv_user.setOnClickListener(this)
        tv_like.setOnClickListener(this)
        tv_dynamic_delete.setOnClickListener(this)
        tv_bottom_comment.setOnClickListener(this)
    }

    private val detailGet = DynamicDetailGet(object : AsyCallBack<DynamicDetailResult>() {
        override fun onSuccess(toast: String, type: Int, result: DynamicDetailResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // Replaced on every successful load; userId is copied from it.
                info = result.data
                userId = info.moments.user_id
                if (!isComment) {
                    initData()
                }
                // Load-more stays on while the current page is above 0 and is not the last one.
                // Example: current 1, last 3 enables it; current 3, last 3 disables it.
                if (result.data.comment.current_page != result.data.comment.last_page && result.data.comment.current_page > 0) {
                    smartRefreshLayout!!.setEnableLoadMore(true)
                } else smartRefreshLayout!!.setEnableLoadMore(false)
                if (type == 0) {
                    // The count label shows only the number of comments in this returned page.
                    tv_comment_total!!.text = "（" + result.data.comment.data.size + "）"
                    commentAdapter.setNewInstance(result.data.comment.data)
                } else {
                    val dataBean: List<CommentItem> = result.data.comment.data
                    commentAdapter.addData(dataBean)
                }
            }
        }

        // Runs after every request outcome, so both refresh and load-more indicators stop.
        override fun onEnd(toast: String, type: Int) {
            smartRefreshLayout!!.finishRefresh()
            smartRefreshLayout!!.finishLoadMore()
        }
    })

    /**
     * Scratch buffer holding the most recently fetched reply page.
     */
    private val replyList: MutableList<CommentChildItem?> = ArrayList<CommentChildItem?>()
    /**
     * Id of the top-level comment whose replies are being loaded or answered; the bottom comment
     * button sets it to 0.
     */
    private var p_p_id = 0
    private val commentsChildDetailGet: CommentsChildDetailGet = CommentsChildDetailGet(object : AsyCallBack<CommentsChildDetailResult>() {
        override fun onSuccess(toast: String, type: Int, result: CommentsChildDetailResult) {
            if (result.code == HttpCodes.SUCCESS) {
                // More reply pages exist when the current page differs from the last page and the
                // last page is above 0. Example: current 1, last 2 gives true.
                if (result.data.current_page != result.data.last_page && result.data.last_page > 0) {
                    isLoad = true
                } else {
                    isLoad = false
                }
                if (type == 0) {
                    replyList.clear()
                    replyList.addAll(result.data.data)
                    var i = 0
                    val l = commentAdapter.data.size
                    while (i < l) {
                        // Finds the parent comment by id and mutates it in place; break stops at
                        // the first match.
                        if (p_p_id == commentAdapter.data.get(i).id) {
                            commentAdapter.data.get(i).isLookData = true
                            commentAdapter.data.get(i).isLookMoreData = isLoad
                            commentAdapter.data.get(i).child.clear()
                            commentAdapter.data.get(i).child.addAll(replyList)
                            break
                        }
                        i++
                    }
                } else {
                    replyList.clear()
                    replyList.addAll(result.data.data)
                    var i = 0
                    val l = commentAdapter.data.size
                    while (i < l) {
                        if (p_p_id == commentAdapter.data.get(i).id) {
                            commentAdapter.data.get(i).isLookData = true
                            commentAdapter.data.get(i).isLookMoreData = isLoad
                            commentAdapter.data.get(i).child.addAll(replyList)
                            break
                        }
                        i++
                    }
                }
                // A full refresh is needed because item fields changed in place without adapter
                // notifications.
                commentAdapter.notifyDataSetChanged()
            }
        }

        override fun onEnd(toast: String, type: Int) {
            dismissLoading()
        }

        override fun onFail(toast: String?, type: Int) {
            super.onFail(toast, type)
            dismissLoading()
        }
    })

    private fun showLoading() {
        // The check avoids showing the dialog twice when requests overlap.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    private fun dismissLoading() {
        if (loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Author id copied from the last detail response.
     */
    private var userId = ""
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_dynamic_delete -> {
                val customDialog = DeleteDynamicDialog(this, context)
                customDialog.show()
            }
            R.id.tv_like -> {
                // The request toggles the like on the server; the label and icon are updated in
                // likePost's callback.
                likePost.moments_id = dynamic_id
                likePost.execute(true)
            }
            R.id.tv_bottom_comment -> {
                // The bottom button starts a top-level comment, so both parent ids go back to 0.
                parentId = 0
                p_p_id = 0
                setCommentDialog(1, "")
            }
            else -> {
            }
        }
    }

    private lateinit var mInputDialog: CommentInputDialog
    private var loadingDialog: LoadingDialog? = null
    private var parentId = 0
    /**
     * type 1 sends a top-level comment with p_id 0, and type 2 sends a reply using parentId and
     * p_p_id. The send listener is replaced on every call and reads those fields when Send is
     * pressed, not when the dialog opens.
     */
    fun setCommentDialog(type: Int, commentName: String) {
        mInputDialog.setTitle(commentName)
        mInputDialog.setSendBackListener { text ->
            if (TextUtil.isNull(text)) {
                MToast.show("您还没评论")
            } else {
                showLoading()
                if (type == 1) {
                    commentInterfacePost.p_id = 0
                } else {
                    commentInterfacePost.p_id = parentId
                    commentInterfacePost.p_p_id = p_p_id
                }
                commentInterfacePost.moments_id = dynamic_id
                commentInterfacePost.text = text
                // type is passed on so the callback can tell a top-level comment from a reply.
                commentInterfacePost.execute(true, type)
            }
        }
        mInputDialog.show(supportFragmentManager, "CommentDialog")
    }

    private val commentInterfacePost = CommentInterfacePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                if (mInputDialog.showsDialog) {
                    mInputDialog.dismiss()
                }
                dismissLoading()
                // A top-level comment reloads detail page 1 without rebinding the header; a reply
                // reloads the first reply page of the comment in p_p_id.
                if (type == 1) {
                    isComment = true
                    getDetailData(false, 0)
                } else {
                    commentsChildDetailGet!!.p_id = p_p_id
                    getCommentData(true, 0)
                }
            } else {
                // With a non-success code only the message is shown; the dialog stays open.
                MToast.show(result.msg)
            }
        }

        // On a request failure the toast is shown, and the input dialog and loading indicator are
        // both closed.
        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            MToast.show(toast)
            if (mInputDialog.showsDialog) {
                mInputDialog.dismiss()
            }
            dismissLoading()
        }
    })

    /**
     * Share results from the platform listener only show a toast.
     */
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
        MToast.show("分享成功")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        MToast.show("分享取消")
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        MToast.show("分享失败")
    }

    /**
     * type 0 resets to page 1; any other type moves forward one page. Example: after page 2,
     * load-more requests page 3. The id is set on every call.
     */
    private fun getDetailData(is_show: Boolean, type: Int) {
        if (type == 0) {
            detailGet!!.page = 1
        } else {
            detailGet!!.page = detailGet!!.page + 1
        }
        detailGet!!.id = dynamic_id
        detailGet!!.execute(is_show, type)
    }

    /**
     * The caller must set commentsChildDetailGet.p_id first; the page counter works as in
     * getDetailData.
     */
    private fun getCommentData(is_show: Boolean, type: Int) {
        if (type == 0) {
            commentsChildDetailGet!!.page = 1
        } else {
            commentsChildDetailGet!!.page = commentsChildDetailGet!!.page + 1
        }
        commentsChildDetailGet!!.execute(is_show, type)
    }

    /**
     * The message is shown for any result. The new count comes from the label text plus or minus
     * 1, not from the server. Example: "12" before liking becomes "13".
     */
    private val likePost: DynamicLikePost = DynamicLikePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            MToast.show(result.msg)
            if (result.code == HttpCodes.SUCCESS) {
                if (isPraised) {
                    isPraised = false
                    dianZanNum = Utils.parseInt(tv_like!!.text.toString().trim()) - 1
                    tv_like.text = "" + dianZanNum
                    tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_normal, 0, 0, 0)
                } else {
                    isPraised = true
                    dianZanNum = Utils.parseInt(tv_like!!.text.toString().trim()) + 1
                    tv_like.text = "" + dianZanNum
                    tv_like.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_like_selected, 0, 0, 0)
                }
                // Posts DynamicEvent after each successful toggle.
                EventBus.getDefault().post(DynamicEvent())
            }
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            MToast.show(toast)
        }
    })

    private val likeCommentPost: DynamicLikeCommentPost = DynamicLikeCommentPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            MToast.show(result.msg)
            // Reloads the first detail page whatever the result code.
            getDetailData(false, 0)
        }

        override fun onFail(toast: String, type: Int) {
            super.onFail(toast, type)
            MToast.show(toast)
        }
    })
    var deleteCommentPost: DeleteCommentPost = DeleteCommentPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // The comment list reloads only on success and only when the request ran with type
                // 0.
                if (type == 0) {
                    getDetailData(true, 0)
                }
            }
        }
    })

    val deletePost = MyDynamicDeletePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String?, type: Int, result: BaseDataResult) {
            super.onSuccess(toast, type, result)
            if (result.code == HttpCodes.SUCCESS) {
                // On success the screen closes, MyDynamicDeleteEvent is posted, and the toast is
                // shown through finishShow.
                finish()
                EventBus.getDefault().post(MyDynamicDeleteEvent())
                MToast.finishShow("删除动态成功")
            } else {
                MToast.show(result.msg)
            }
        }
    })
    /**
     * Whether more reply pages exist for the last loaded parent; it is copied into that comment's
     * isLookMoreData.
     */
    private var isLoad = false
    private val picList = ArrayList<String>()


    // 视频地址
    private var video_url = ""

    /**
     * 用 video_url 创建播放模型并开始播放
     */
    fun setVideoPlay() {
        // A new model is built on each call from the current video_url.
        val mSuperPlayerModel: SuperPlayerModel = SuperPlayerModel()
        mSuperPlayerModel.url = video_url
        content_videoplayer.playWithModel(mSuperPlayerModel)
        content_videoplayer.setPlayerViewCallback(this)
    }

    /**
     * Width and height are taken from the screen's height and width, adjusted by barHeight.
     * Example: a 1080×2340 screen with barHeight 60 gives height 1020 and width 2400. The title,
     * ll1, ll2 and the bottom bar are hidden.
     */
    override fun onStartFullScreenPlay() {
        val params: ViewGroup.LayoutParams = content_videoplayer.getLayoutParams()
        params.height=Utils.getScreenWidth(context)-barHeight
        params.width=Utils.getScreenHeight(context)+barHeight
        content_videoplayer.setLayoutParams(params)
        bar_view.setVisibility(View.VISIBLE)
        base_title_layout.setVisibility(View.GONE)
        ll1.setVisibility(View.GONE)
        ll2.setVisibility(View.GONE)
        rl_bottom.setVisibility(View.GONE)
        details_video_layout.setBackgroundResource(R.color.black)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.transparent), 0)
        UtilsLog.e("视频全屏")
    }

    override fun onStopFullScreenPlay() {

        // Restores the inline size of 200dp tall and full width, and makes the hidden sections
        // visible again.
        val params: ViewGroup.LayoutParams = content_videoplayer.getLayoutParams()
        params.height=DisplayUtil.dp2px(200f)
        params.width=ViewGroup.LayoutParams.MATCH_PARENT
        content_videoplayer.setLayoutParams(params)
        bar_view.setVisibility(View.GONE)
        base_title_layout.setVisibility(View.VISIBLE)
        ll1.setVisibility(View.VISIBLE)
        ll2.setVisibility(View.VISIBLE)
        rl_bottom.setVisibility(View.VISIBLE)
        details_video_layout.setBackgroundResource(R.color.white)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.transparent), 0)
        UtilsLog.e("视频小屏")
    }

    /**
     * The remaining player callbacks do nothing.
     */
    override fun onClickSmallReturnBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onClickFloatCloseBtn() {
    }

    override fun onPlaying() {
    }

    override fun onPlayEnd() {
    }

    override fun onError(code: Int) {
    }

    override fun onResume() {
        super.onResume()
        Log.e("视频详情", "onResume")
        //从后台返回后恢复播放
        if (content_videoplayer.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING
                || content_videoplayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!content_videoplayer.isShowingVipView()) {
                content_videoplayer.onResume()
            }
            if (content_videoplayer.getPlayerMode() === SuperPlayerDef.PlayerMode.FLOAT) {
                content_videoplayer.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            }
        }
        // In full screen the system bars are hidden again: API 12–18 passes View.GONE, and API 19
        // and later use the immersive-sticky flags.
        if (content_videoplayer.getPlayerMode() === SuperPlayerDef.PlayerMode.FULLSCREEN) {
            val decorView = window.decorView
            if (decorView != null) {
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                    decorView.setSystemUiVisibility(View.GONE)
                } else if (Build.VERSION.SDK_INT >= 19) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // In float mode the player is not paused here.
        if (content_videoplayer.getPlayerMode() !== SuperPlayerDef.PlayerMode.FLOAT) {
            content_videoplayer.onPause()
        }
    }

    override fun onDestroy() {
        // The player is released before the activity is torn down.
        content_videoplayer.release()
        super.onDestroy()
    }
}
