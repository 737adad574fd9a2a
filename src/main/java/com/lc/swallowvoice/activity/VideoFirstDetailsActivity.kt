/*
 * Shows one video's detail screen: it plays the video in a SuperPlayerView, fills the title, HTML
 * body and section list from a single details request, and lets the user toggle collect and like.
 * onCreate reads video_id and title from the intent, builds the empty list, then fires the details
 * request, whose success callback fills everything in. The flags is_collect and is_hits are shared
 * between the request callbacks and the click handlers. A click picks the add or cancel request
 * from the current flag, and only a successful response flips the flag and redraws the icon. The
 * lifecycle overrides forward pause, resume and release to the player, and the full-screen
 * callbacks swap the title bar for the status-bar spacer.
 */
package com.lc.swallowvoice.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaeger.library.StatusBarUtil
import com.lc.swallowvoice.R
import com.lc.swallowvoice.adapter.basequick.SectionListAdapter
import com.lc.swallowvoice.api.VideoCancleCollectedPost
import com.lc.swallowvoice.api.VideoCanclePraisePost
import com.lc.swallowvoice.api.VideoCollectedPost
import com.lc.swallowvoice.api.VideoFirstDetailsPost
import com.lc.swallowvoice.api.VideoPraisePost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.eventbus.CollectEvent
import com.lc.swallowvoice.httpresult.VideoFirstDetailsResult
import com.lc.swallowvoice.utils.ConverUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.PropertyUtils
import com.lc.swallowvoice.utils.TextUtil
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.fenrilio.helper.http.AsyCallBack

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 * 视频详情
 */
class VideoFirstDetailsActivity : BaseActivity(), SuperPlayerView.OnSuperPlayerViewCallback {
    var title = ""
    var video_id = ""
    var video_url = ""
    /**
     * 0 shows the normal collect icon and makes the next click send the collect request; any other
     * value shows the selected icon and sends the cancel request.
     */
    var is_collect = 0
    /**
     * Same rule as is_collect, for the like button and its praise or cancel request.
     */
    var is_hits = 0
    var heightTitle = 0
    var width = 0
    /**
     * Assigned in initView, which onCreate calls before getListData, so the details callback
     * always finds it set.
     */
    lateinit var listAdapter: SectionListAdapter

    /**
     * 详情
     */
    private val detailsPost = VideoFirstDetailsPost(object :
        AsyCallBack<VideoFirstDetailsResult>() {
        // Only HttpCodes.SUCCESS applies the data; any other code only shows the server's toast
        // and leaves the screen as it was.
        override fun onSuccess(toast: String, type: Int, result: VideoFirstDetailsResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    is_collect = result.data.is_collect
                    is_hits = result.data.is_hits
                    setCollectedView()
                    setPraiseView()
                    video_url = result.data.video.video_url
                    // Must run after video_url is assigned, because setVideoPlay reads the field
                    // rather than taking a parameter.
                    setVideoPlay()
                    // Replaces the intent title set in onCreate; falls back to "详情" when
                    // TextUtil.isNull reports the server title empty.
                    setTitleName(
                        if (!TextUtil.isNull(
                                result.data.video.title
                            )
                        ) result.data.video.title else "详情"
                    )
                    findViewById<TextView>(R.id.video_details_title_tv).text =
                        if (!TextUtil.isNull(
                                result.data.video.title
                            )
                        ) result.data.video.title else ""

                    // Html.fromHtml turns the web_content markup into styled text, so tags render
                    // instead of showing literally; missing content gives an empty view.
                    findViewById<TextView>(R.id.video_details_content_tv).text =
                        Html.fromHtml(
                            if (!TextUtil.isNull(
                                    result.data.video.web_content
                                )
                            ) result.data.video.web_content else ""
                        )

                    // setNewInstance swaps the placeholder list from initView for the server's
                    // sections.
                    listAdapter.setNewInstance(result.data.section)
                }
                else -> {
                    MToast.show(toast)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }

    })
    /**
     * 收藏
     */
    private val collectedPost = VideoCollectedPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    // The flag changes only after the server confirms, so the icon never shows a
                    // state the server rejected.
                    is_collect = 1
                    setCollectedView()
                }
                else -> {
                    MToast.show(toast)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }

    })
    /**
     * 取消收藏
     */
    private val cancleCollectedPost = VideoCancleCollectedPost(object :
        AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    is_collect = 0
                    setCollectedView()

                    // Only the cancel path posts CollectEvent on the default EventBus; adding a
                    // collection posts nothing.
                    EventBus.getDefault().post(CollectEvent())
                }
                else -> {
                    MToast.show(toast)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }

    })
    /**
     * 点赞
     */
    private val praisePost = VideoPraisePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    is_hits = 1
                    setPraiseView()
                }
                else -> {
                    MToast.show(toast)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }

    })
    /**
     * 取消点赞
     */
    private val praiseCanclePost = VideoCanclePraisePost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            when (result.code) {
                HttpCodes.SUCCESS -> {
                    is_hits = 0
                    setPraiseView()
                }
                else -> {
                    MToast.show(toast)
                }
            }
        }

        override fun onEnd(toast: String, type: Int) {
        }

    })

    override fun onRestart() {
        super.onRestart()
        Log.e("视频详情", "onRestart")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_details_layout)
        Log.e("视频详情", "onCreate")
        // video_id is kept in a field because every later request copies it into its post object
        // before executing.
        video_id = intent.getStringExtra("video_id")
        title = intent.getStringExtra("title")
        // Temporary title, shown in white until the details response supplies the real one.
        setTitleName(title, R.color.white)
        initView()
        // The arguments pass straight through to detailsPost.execute as is_show and type.
        getListData(true, 0)
    }

    private fun initView() {
        // Sizes the spacer to the notification-bar height, then hides it; it is shown only during
        // full-screen play.
        ConverUtils.setStatusBarHeight(
            findViewById<FrameLayout>(R.id.bar_view),
            PropertyUtils.getNoticeHeight(this)
        )
        findViewById<FrameLayout>(R.id.bar_view).visibility = View.GONE

        findViewById<RecyclerView>(R.id.section_recyclerView).layoutManager =
            LinearLayoutManager(context)
        listAdapter = SectionListAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.section_recyclerView).adapter = listAdapter
    }

    /**
     * Each call builds a fresh model and starts playback of video_url, then registers this
     * activity so the player's full-screen and float events reach the callbacks below.
     */
    fun setVideoPlay() {
        val mPlayerModel = SuperPlayerModel()
        mPlayerModel.url = video_url
        findViewById<SuperPlayerView>(R.id.content_videoplayer).playWithModel(mPlayerModel)
        findViewById<SuperPlayerView>(R.id.content_videoplayer).setPlayerViewCallback(this)
    }

    private fun setCollectedView() {
        findViewById<ImageView>(R.id.collect_cb).setImageResource(if (is_collect == 0) R.mipmap.icon_collect_normal else R.mipmap.icon_collect_selected)
    }

    private fun setPraiseView() {
        findViewById<ImageView>(R.id.praise_cb).setImageResource(if (is_hits == 0) R.mipmap.icon_praise_gray else R.mipmap.icon_praise_blue)
    }

    private fun getListData(is_show: Boolean, type: Int) {
        detailsPost.video_id = video_id
        detailsPost.execute(is_show, type)
    }

    /**
     * Both buttons hand their action to LoginNewActivity.CheckLoginStartActivity as a lambda
     * instead of sending the request directly.
     */
    fun onclick(view: View) {
        when (view.id) {
            R.id.collect_cb -> {
                LoginNewActivity.CheckLoginStartActivity(this) {
                    toCollectPost(true, 0)
                }
            }
            R.id.praise_cb -> {
                LoginNewActivity.CheckLoginStartActivity(this) {
                    toPraisePost(true, 0)
                }
            }
        }
    }

    /**
     * Chooses by the current flag: with is_collect 0 the collect request goes out, with 1 the
     * cancel request; the callback then sets the opposite value.
     */
    private fun toCollectPost(is_show: Boolean, type: Int) {
        if (is_collect == 0) {
            collectedPost.collect_id = video_id
            collectedPost.execute(is_show, type)
        } else {
            cancleCollectedPost.collect_id = video_id
            cancleCollectedPost.execute(is_show, type)
        }
    }

    /**
     * Same toggle as toCollectPost: is_hits 0 sends praisePost, anything else sends
     * praiseCanclePost.
     */
    private fun toPraisePost(is_show: Boolean, type: Int) {
        if (is_hits == 0) {
            praisePost.video_id = video_id
            praisePost.execute(is_show, type)
        } else {
            praiseCanclePost.video_id = video_id
            praiseCanclePost.execute(is_show, type)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.e("视频详情", "onResume")
        // Acts only when the player is playing or paused, so a player that never started is not
        // touched.
        if ((findViewById<SuperPlayerView>(R.id.content_videoplayer).playerState == SuperPlayerDef.PlayerState.PLAYING)
            || (findViewById<SuperPlayerView>(R.id.content_videoplayer).playerState == SuperPlayerDef.PlayerState.PAUSE)) {
            // While the VIP view is showing, the player is left paused.
            if (!findViewById<SuperPlayerView>(R.id.content_videoplayer).isShowingVipView) {
                findViewById<SuperPlayerView>(R.id.content_videoplayer).onResume()
            }
            // A floating-window player is brought back into the page's window mode when the
            // activity returns.
            if (findViewById<SuperPlayerView>(R.id.content_videoplayer).playerMode == SuperPlayerDef.PlayerMode.FLOAT) {
                findViewById<SuperPlayerView>(R.id.content_videoplayer).switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW)
            }
        }
        // Full screen needs the system bars hidden again after resume; without a decor view there
        // is nothing to change, so the method returns.
        if (findViewById<SuperPlayerView>(R.id.content_videoplayer).playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            val decorView = this@VideoFirstDetailsActivity.window.decorView ?: return
            // On API 12 to 18 the value of View.GONE is written as the UI visibility; from API 19
            // the navigation and status bars are hidden in sticky immersive mode, so a swipe shows
            // them only briefly.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.systemUiVisibility = View.GONE
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
    }

    /**
     * 仅当视频不以悬浮窗模式播放时，才在 onPause 里暂停视频播放
     */
    override fun onPause() {
        super.onPause()
        if (findViewById<SuperPlayerView>(R.id.content_videoplayer).playerMode !=
            SuperPlayerDef.PlayerMode.FLOAT) {
            findViewById<SuperPlayerView>(R.id.content_videoplayer).onPause()
        }
    }

    /**
     * The player is released before super.onDestroy, while the view is still reachable through
     * findViewById.
     */
    override fun onDestroy() { // 页面销毁时释放 player
        findViewById<SuperPlayerView>(R.id.content_videoplayer).release()
        super.onDestroy()
    }


    /**
     * Shows the status-bar spacer, hides the title bar, blackens the video area and switches to
     * dark status-bar mode with a transparent bar.
     */
    override fun onStartFullScreenPlay() {
        findViewById<FrameLayout>(R.id.bar_view).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.base_title_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.details_video_layout).setBackgroundResource(R.color.black)
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.transparent), 0)
        Log.e("onStopFullScreenPlay", "全屏")
    }

    /**
     * Undoes onStartFullScreenPlay: spacer hidden, title bar back, normal background and light
     * status-bar mode.
     */
    override fun onStopFullScreenPlay() {
        findViewById<FrameLayout>(R.id.bar_view).visibility = View.GONE
        findViewById<LinearLayout>(R.id.base_title_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.details_video_layout).setBackgroundResource(R.color.back_ground)
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.transparent), 0)
        val view = findViewById<SuperPlayerView>(R.id.content_videoplayer)
        Log.e("onStopFullScreenPlay", "小屏")
    }

    /**
     * The remaining player callbacks are required by the interface and do nothing here.
     */
    override fun onClickFloatCloseBtn() {
    }

    override fun onClickSmallReturnBtn() {
    }

    override fun onStartFloatWindowPlay() {
    }

    override fun onPlaying() {
    }

    override fun onPlayEnd() {
    }

    override fun onError(code: Int) {
    }
}
