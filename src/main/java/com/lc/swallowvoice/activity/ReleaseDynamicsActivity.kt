/*
 * Lets the user write a post with text plus pictures or a single video and publish it. Tapping the
 * grid's add cell requests camera and storage permissions, then a ShootingDialog offers four
 * sources: camera, picture album, video recording or video album. Every source launches
 * PictureSelector with request code 188, and onActivityResult writes the returned media into
 * gridImageAdapter.data. Submitting checks for media and text, copies the text and size into
 * releaseDynamicsPost and hands the media to UploadDialog. The post runs only after the upload
 * reports success, and a success code from the server closes the screen.
 */
package com.lc.swallowvoice.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.lc.swallowvoice.R
import com.lc.swallowvoice.api.ReleaseDynamicsPost
import com.lc.swallowvoice.base.BaseActivity
import com.lc.swallowvoice.base.BaseDataResult
import com.lc.swallowvoice.config.HttpCodes
import com.lc.swallowvoice.dialog.ShootingDialog
import com.lc.swallowvoice.dialog.UploadDialog
import com.lc.swallowvoice.image.GlideEngine
import com.lc.swallowvoice.image.GridImageAdapter
import com.lc.swallowvoice.image.MeSandboxFileEngine
import com.lc.swallowvoice.image.PictureSelectorUtils
import com.lc.swallowvoice.utils.MToast
import com.lc.swallowvoice.utils.UtilsLog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.style.PictureSelectorStyle
import com.fenrilio.helper.http.AsyCallBack

/**
 * 描述：发布动态
 */
class ReleaseDynamicsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Reset on every result and then set from the first returned item's mime type; only
     * "video/mp4" counts as video.
     */
    private var isVideo = false
    /**
     * Sent with the post; only a video result overwrites width and height (from its thumbnail), so
     * a picture-only post keeps "0" unless a video was chosen earlier.
     */
    private var width = "0"
    private var height = "0"
    private var mimeType: Int = SelectMimeType.ofAll() //默认模式
    lateinit var gridImageAdapter: GridImageAdapter  //上传图片或视频的适配器
    var picList: ArrayList<LocalMedia> =ArrayList() //图片集合
    var videoList = ArrayList<LocalMedia>()  //视频集合
    /**
     * Replaced by a new dialog each time the permissions are granted.
     */
    var shootingDialog: ShootingDialog? = null
    /**
     * Set to the grid size before the album opens and after every picture result.
     */
    var pic_size = 0  //已选图片数量
    /**
     * Created on the first submit, then reused with a fresh upload list.
     */
    var uploadDialog: UploadDialog? = null
    /**
     * Set true by startPicAlbum and false by startCamera; startVideo leaves it unchanged, and only
     * the picture branch of onActivityResult reads it.
     */
    private var fromAlbum = false //结果是否来自相册（相册返回完整已选列表）
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_release_dynamics)

        initView()
        initListener()
    }

    /**
     * Sets up a three-column grid whose adapter starts empty and receives the selections.
     */
    private fun initView() {
        setTitleName("发布动态")
        gridImageAdapter = GridImageAdapter(context, ArrayList())
        findViewById<RecyclerView>(R.id.rv_release_dynamics_image).layoutManager =
            GridLayoutManager(context, 3)
        findViewById<RecyclerView>(R.id.rv_release_dynamics_image).adapter = gridImageAdapter
        gridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                PictureSelectorUtils.openPreview(context, gridImageAdapter, position)
            }

            // Called by the adapter for its add cell; the permissions are requested again on every
            // tap.
            override fun openPicture() {
                PermissionUtils.permission(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                    .callback(object : PermissionUtils.FullCallback {
                        override fun onGranted(granted: MutableList<String>) {
                            shootingDialog = object : ShootingDialog(context) {
                                override fun onCamera() {
                                    // A camera shot adds one picture, so the camera is refused
                                    // once the grid holds 9 items.
                                    if (gridImageAdapter.data.size == 9) {
                                        MToast.show("最多上传9张图片")
                                        return
                                    }
                                    startCamera()
                                }

                                override fun onPicAlbum() {
                                    if (gridImageAdapter.data.size == 9) {
                                        MToast.show("最多上传9张图片")
                                    }
                                    // The album opens with the current grid pre-selected, so its
                                    // result is the whole new selection.
                                    pic_size = gridImageAdapter.data.size
                                    startPicAlbum(0)
                                }

                                override fun onVideo() {
                                    startVideo()
                                }

                                // Type 1 opens the gallery for videos with a limit of one.
                                override fun onVideoAlbum() {
                                    startPicAlbum(1)
                                }
                            }

                            if (!shootingDialog!!.isShowing()) {
                                shootingDialog!!.show()
                            }
                        }

                        // If any permission is denied, no dialog is shown and nothing else
                        // happens.
                        override fun onDenied(
                            deniedForever: MutableList<String>,
                            denied: MutableList<String>,
                        ) {
                        }

                    }).request()
            }


        })
    }

    /**
     * 开启照相机
     */
    fun startCamera() {
        // Marks the coming result as a single new shot that is appended to the grid.
        fromAlbum = false
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .forResultActivity(188)
    }

    /**
     *打开相册
     */
    fun startPicAlbum(type: Int) {
        fromAlbum = true
        // setSelectedData passes the current grid in, so the album returns the full chosen set
        // rather than only the new picks.
        PictureSelector.create(this)
            .openGallery(
                if (type == 0) {
                    SelectMimeType.ofImage()
                } else {
                    SelectMimeType.ofVideo()
                }
            )
            .setSelectorUIStyle(PictureSelectorStyle())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .isPageSyncAlbumCount(true)
            .setSelectionMode(2) //多选
            .isDisplayTimeAxis(true)
            .isPageStrategy(true)
            .isOriginalControl(false)
            .isDisplayCamera(false)
            .isFastSlidingSelect(true)
            .isPreviewFullScreenMode(true)
            .isPreviewZoomEffect(true)
            .isMaxSelectEnabledMask(true)
            .setMaxSelectNum(
                if (type == 0) {
                    // Up to 9 pictures, or 1 video for type 1.
                    9
                } else {
                    1
                }
            )
            .setRecyclerAnimationMode(2)
            .setSelectedData(gridImageAdapter.getData())
            .forResult(188)
    }


    /**
     * 拍摄视频
     */
    fun startVideo() {
        // The result comes back under the same code 188 and is handled by the video branch, which
        // clears the grid regardless of fromAlbum.
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofVideo())
            .setSandboxFileEngine(MeSandboxFileEngine())
            .setRecordVideoMaxSecond(36000)
            .forResultActivity(188)
    }

    private fun initListener() {
        findViewById<TextView>(R.id.tv_release_dynamics_submit).setOnClickListener(this)
    }

    /**
     *回调选择结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with code 188 changes the grid; a cancelled picker leaves it as
        // it was.
        when (resultCode) {
            RESULT_OK -> {

                when (requestCode) {
                    188 -> {
                        //图片、视频、音频选择结果回调
                        isVideo = false //默认不为视频
                        var selectList: ArrayList<LocalMedia> =
                            PictureSelector.obtainSelectorList(data)
                        //判断是否是视频
                        isVideo = selectList[0].getMimeType() == "video/mp4"
                        // The type of the whole result comes from its first item; for example, a
                        // first item of "image/jpeg" sends everything down the picture branch.
                        if (isVideo) {
                            isVideo = true
                            // Video mode caps the adapter at one item; the picture branch sets it
                            // back to 9.
                            gridImageAdapter.selectMax = 1

                                // The thumbnail's pixel size becomes the post size; for example, a
                                // 720x1280 frame gives width "720" and height "1280".
                                var bitmap: Bitmap = PictureSelectorUtils.getVideoThumb(
                                    selectList[0].getAvailablePath()
                                )
                                width = bitmap.width.toString()
                                height = bitmap.height.toString()


                            UtilsLog.e("视频 width=" + width + " height=" + height)

                            // A video replaces everything already in the grid, pictures included.
                            gridImageAdapter.data.clear()
                            gridImageAdapter.data.addAll(selectList)

                        } else {
                            //图片
                            gridImageAdapter.selectMax = 9
                            // Example: with 2 photos in the grid, a camera shot appends one to
                            // make 3, while an album result of 4 (holding the 2 pre-selected)
                            // clears the grid and ends at 4.
                            if (fromAlbum) {
                                gridImageAdapter.data.clear()
                            }
                            gridImageAdapter.data.addAll(selectList)

                            pic_size = gridImageAdapter.data.size

                            UtilsLog.e("图片")
                        }
                        // Redraws the whole grid, because the branches above may have cleared it.
                        gridImageAdapter.notifyDataSetChanged()
                    }
                }
            }

        }
    }

    /**
     * 在主线程刷新选择结果
     *
     * @param result
     */
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        runOnUiThread {
            var full = result.size == gridImageAdapter.getSelectMax()
            var curSize = gridImageAdapter.data.size
            gridImageAdapter.notifyItemRangeRemoved(0, if (full) curSize + 1 else curSize)
            gridImageAdapter.data.clear()
            gridImageAdapter.data.addAll(result)
            gridImageAdapter.notifyItemRangeInserted(0, result.size)
        }
    }


    /**
     * Built with the activity; its fields are filled on submit, and execute is called only from
     * the upload success callback.
     */
    val releaseDynamicsPost = ReleaseDynamicsPost(object : AsyCallBack<BaseDataResult>() {
        override fun onSuccess(toast: String, type: Int, result: BaseDataResult) {
            // On success the screen closes after the message; otherwise the message is shown and
            // the user stays to retry.
            if (result.code == HttpCodes.SUCCESS) {
                MToast.finishShow(result.msg)
                finish()
            } else {
                MToast.show(result.msg)
            }

        }

    })

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_release_dynamics_submit -> {
                //发布动态
                val content = findViewById<EditText>(R.id.et_release_dynamics).text.toString()

                // Media is checked before text, so an empty grid gives its message first even when
                // the text is also empty.
                if (gridImageAdapter.data.size == 0) {
                    MToast.show("请选择图片或者视频")
                    return
                }
                if (TextUtils.isEmpty(content)) {
                    MToast.show("请填写动态内容")
                    return
                }
                // Text and size are set before the upload starts because the post is sent from the
                // upload callback, not from here.
                releaseDynamicsPost.text = content

                releaseDynamicsPost.width = width

                releaseDynamicsPost.height = height
                var uploadList: List<LocalMedia> = gridImageAdapter.data
                toUpload(uploadList)
            }
        }
    }

    /**
     * Shows the upload dialog for the given media; publishing continues in onUploadSuccess.
     */
    fun toUpload(uploadList: List<LocalMedia>) {
        if (uploadDialog == null) {
            // The callback passes the uploaded path string on as enclosurefiles, sends the post
            // and closes the dialog.
            uploadDialog = object : UploadDialog(context, uploadList) {
                override fun onUploadSuccess(picUrl: String, full_pic_path: String) {
                    UtilsLog.e("上传成功的图片->picUrl  full_pic_path=" + full_pic_path)
                    releaseDynamicsPost.enclosurefiles = picUrl
                    releaseDynamicsPost.execute(true)

                    uploadDialog!!.dismiss()
                }


            }
        } else {
            // On later submits the same dialog gets the current list instead of being rebuilt.
            uploadDialog!!.setUploadList(uploadList)
        }
        // Shown only when not already visible, so repeated taps do not stack dialogs.
        if (!uploadDialog!!.isShowing()) {
            uploadDialog!!.show()
        }
    }
}
