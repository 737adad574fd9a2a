/*
 * Wraps the PictureSelector library so that screens can preview picked media, choose images or
 * videos from the gallery, take a photo or video, and inspect what came back. Each launcher first
 * asks PermissionUtils whether camera, read-storage and write-storage are all held. If they are,
 * it builds and starts the selector at once; if not, it requests them and starts an identical
 * builder chain from onGranted. Every gallery and camera launch returns under request code 188, so
 * the activity behind the given context receives the selection in its result handling for that
 * code. The gallery launches share the GlideEngine image engine, the MeSandboxFileEngine and a
 * paged multi-select setup. They differ only in starting selection, maximum, media type and crop
 * engine, while the remaining helpers read video metadata through MediaMetadataRetriever and log
 * result fields.
 */
package com.lc.swallowvoice.image;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.PermissionUtils;
import com.lc.swallowvoice.utils.UtilsLog;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Holds no fields and has only static methods, so no state survives between calls; each call
 * creates its own engines and selector chain.
 */
public class PictureSelectorUtils {

    /**
     * 预览图片
     * @param context 上下文
     * @param gridImageAdapter 上传图片适配器
     * @param position 点击图片所在的位置
     */
    public static void openPreview(Context context, GridImageAdapter gridImageAdapter, int position) {
        // Opens the library's external preview over the adapter's current list, starting at the
        // tapped index. The true argument asks the preview to show a delete control. The listener
        // gets the same adapter, so preview events can act on the grid the user is looking at.
        // position must be a valid index into gridImageAdapter.getData(), for example 0 for the
        // first thumbnail.
        PictureSelector.create(context).openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .setExternalPreviewEventListener(new MyExternalPreviewEventListener(gridImageAdapter))
                .startActivityPreview(position, true, gridImageAdapter.getData());
    }

    /**
     * 相册选择图片
     * @param context 上下文
     * @param gridImageAdapter 上传图片适配器
     * @param maxNum 上传图片最大数量
     */
    public static void goToChooseImage(Context context, GridImageAdapter gridImageAdapter, int maxNum) {
        // isGranted with several permissions is true only when every one is held, so missing any
        // one of the three sends control to the else branch, which requests the whole set.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Passes the adapter's items in as the starting selection, so they appear already
            // checked and count toward maxNum. For example, with maxNum 9 and 3 items already in
            // the grid, the user can add 6 more before the mask blocks the rest. The result comes
            // back under request code 188.
            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .isPageSyncAlbumCount(true)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayTimeAxis(true)
                    //使用分页策略
                    .isPageStrategy(true)
                    //不开启原图功能
                    .isOriginalControl(false)
                    //多选情况下是否展示相机模块
                    .isDisplayCamera(true)
                    //相册列表中是否允许手指滑动快速选择
                    .isFastSlidingSelect(true)
                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                    .isPreviewFullScreenMode(true)
                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                    .isPreviewZoomEffect(true)
                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                    .isMaxSelectEnabledMask(true)
                    //设置最大可选中数量
                    .setMaxSelectNum(maxNum)
                    //列表动画模式
                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                    .setSelectedData(gridImageAdapter.getData())
                    .forResult(188);
        }else {
            // On this branch the method returns without opening anything; the gallery opens later
            // from onGranted, after the system permission dialog has been answered.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        // Runs only once all requested permissions are granted, which is after the
                        // outer call has already returned; context and the other captured
                        // arguments are used at that later time.
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Must stay identical to the chain in the granted branch above. If one
                            // copy is edited and the other is not, the picker behaves differently
                            // on a user's first use, when permission is being asked, than on later
                            // uses.
                            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                                    .setSelectorUIStyle(new PictureSelectorStyle())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isPageSyncAlbumCount(true)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayTimeAxis(true)
                                    //使用分页策略
                                    .isPageStrategy(true)
                                    //不开启原图功能
                                    .isOriginalControl(false)
                                    //多选情况下是否展示相机模块
                                    .isDisplayCamera(true)
                                    //相册列表中是否允许手指滑动快速选择
                                    .isFastSlidingSelect(true)
                                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                                    .isPreviewFullScreenMode(true)
                                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                                    .isPreviewZoomEffect(true)
                                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                                    .isMaxSelectEnabledMask(true)
                                    //设置最大可选中数量
                                    .setMaxSelectNum(maxNum)
                                    //列表动画模式
                                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                                    .setSelectedData(gridImageAdapter.getData())
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * Same image picker as goToChooseImage, but the starting selection comes from a plain list
     * instead of an adapter, so screens without a GridImageAdapter can use it.
     */
    public static void goToChooseImage2(Context context, List<LocalMedia> selectedData, int maxNum) {
        // Uses the same three-permission gate as the other launchers; which branch runs depends
        // only on whether all three are already held.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // An empty selectedData starts with nothing checked and leaves all of maxNum free. A
            // list already holding maxNum items leaves no room, so the max-select mask greys out
            // every other item as soon as the gallery opens.
            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .isPageSyncAlbumCount(true)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayTimeAxis(true)
                    //使用分页策略
                    .isPageStrategy(true)
                    //不开启原图功能
                    .isOriginalControl(false)
                    //多选情况下是否展示相机模块
                    .isDisplayCamera(true)
                    //相册列表中是否允许手指滑动快速选择
                    .isFastSlidingSelect(true)
                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                    .isPreviewFullScreenMode(true)
                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                    .isPreviewZoomEffect(true)
                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                    .isMaxSelectEnabledMask(true)
                    //设置最大可选中数量
                    .setMaxSelectNum(maxNum)
                    //列表动画模式
                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                    .setSelectedData(selectedData)
                    .forResult(188);
        }else {
            // Fallback when any permission is missing. The callback captures the selectedData
            // reference and reads it only after permission is granted, so the gallery sees the
            // list's contents as they are at that moment.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Mirror of the direct launch in this method; keep both chains in step
                            // when changing any setting.
                            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                                    .setSelectorUIStyle(new PictureSelectorStyle())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isPageSyncAlbumCount(true)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayTimeAxis(true)
                                    //使用分页策略
                                    .isPageStrategy(true)
                                    //不开启原图功能
                                    .isOriginalControl(false)
                                    //多选情况下是否展示相机模块
                                    .isDisplayCamera(true)
                                    //相册列表中是否允许手指滑动快速选择
                                    .isFastSlidingSelect(true)
                                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                                    .isPreviewFullScreenMode(true)
                                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                                    .isPreviewZoomEffect(true)
                                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                                    .isMaxSelectEnabledMask(true)
                                    //设置最大可选中数量
                                    .setMaxSelectNum(maxNum)
                                    //列表动画模式
                                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                                    .setSelectedData(selectedData)
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * Image picker like goToChooseImage2 with a crop step added through ImageFileCropEngine. Here
     * the crop engine gets false as its first argument, whereas the two avatar pickers pass true;
     * every call site passes 1, 1 for the last two arguments.
     */
    public static void goToChooseImage3(Context context, List<LocalMedia> selectedData, int maxNum) {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // setCropEngine is the only difference from goToChooseImage2. Results from this method
            // can therefore carry crop data, which getImageLog prints through isCut, getCutPath
            // and the crop width and height.
            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .isPageSyncAlbumCount(true)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayTimeAxis(true)
                    //使用分页策略
                    .isPageStrategy(true)
                    //不开启原图功能
                    .isOriginalControl(false)
                    //多选情况下是否展示相机模块
                    .isDisplayCamera(true)
                    //相册列表中是否允许手指滑动快速选择
                    .isFastSlidingSelect(true)
                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                    .isPreviewFullScreenMode(true)
                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                    .isPreviewZoomEffect(true)
                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                    .isMaxSelectEnabledMask(true)
                    //设置最大可选中数量
                    .setMaxSelectNum(maxNum)
                    //列表动画模式
                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                    .setSelectedData(selectedData)
                    .setCropEngine(new ImageFileCropEngine(false, 1, 1))
                    .forResult(188);
        }else {
            // Permission fallback; the gallery opens only from onGranted below, with the same crop
            // engine as the direct branch.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Copy of the direct chain, including setCropEngine; dropping the crop
                            // engine here alone would skip cropping only for users who were just
                            // asked for permission.
                            PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                                    .setSelectorUIStyle(new PictureSelectorStyle())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isPageSyncAlbumCount(true)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayTimeAxis(true)
                                    //使用分页策略
                                    .isPageStrategy(true)
                                    //不开启原图功能
                                    .isOriginalControl(false)
                                    //多选情况下是否展示相机模块
                                    .isDisplayCamera(true)
                                    //相册列表中是否允许手指滑动快速选择
                                    .isFastSlidingSelect(true)
                                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                                    .isPreviewFullScreenMode(true)
                                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                                    .isPreviewZoomEffect(true)
                                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                                    .isMaxSelectEnabledMask(true)
                                    //设置最大可选中数量
                                    .setMaxSelectNum(maxNum)
                                    //列表动画模式
                                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                                    .setSelectedData(selectedData)
                                    .setCropEngine(new ImageFileCropEngine(false, 1, 1))
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 相册
     * @param context 上下文
     * @param gridImageAdapter 上传图片适配器
     * @param chooseMode 1：表示图片 2：表示视频
     * @param maxNum 上传图片最大数量
     */
    public static void goToChooseMode(Context context, GridImageAdapter gridImageAdapter, int chooseMode, int maxNum) {
        // Uses the same permission gate as the other pickers. chooseMode changes which media the
        // gallery lists, not which permissions are requested, so video picking also asks for the
        // camera.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Passes chooseMode straight to openGallery, so it must be one of SelectMimeType's
            // values, such as ofImage() or ofVideo(). The rest of the chain matches
            // goToChooseImage, including the adapter's items as the starting selection and the
            // maxNum cap.
            PictureSelector.create(context).openGallery(chooseMode)
                    .setSelectorUIStyle(new PictureSelectorStyle())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .isPageSyncAlbumCount(true)
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayTimeAxis(true)
                    //使用分页策略
                    .isPageStrategy(true)
                    //不开启原图功能
                    .isOriginalControl(false)
                    //多选情况下是否展示相机模块
                    .isDisplayCamera(true)
                    //相册列表中是否允许手指滑动快速选择
                    .isFastSlidingSelect(true)
                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                    .isPreviewFullScreenMode(true)
                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                    .isPreviewZoomEffect(true)
                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                    .isMaxSelectEnabledMask(true)
                    //设置最大可选中数量
                    .setMaxSelectNum(maxNum)
                    //列表动画模式
                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                    .setSelectedData(gridImageAdapter.getData())
                    .forResult(188);
        }else {
            // Permission fallback; chooseMode and maxNum are captured and used only once the
            // permissions are granted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Must match the direct chain above, apart from being deferred until
                            // permission is granted.
                            PictureSelector.create(context).openGallery(chooseMode)
                                    .setSelectorUIStyle(new PictureSelectorStyle())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isPageSyncAlbumCount(true)
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayTimeAxis(true)
                                    //使用分页策略
                                    .isPageStrategy(true)
                                    //不开启原图功能
                                    .isOriginalControl(false)
                                    //多选情况下是否展示相机模块
                                    .isDisplayCamera(true)
                                    //相册列表中是否允许手指滑动快速选择
                                    .isFastSlidingSelect(true)
                                    //是否开启预览图片全屏模式，默认开启，不需要可关闭
                                    .isPreviewFullScreenMode(true)
                                    //是否开启预览图片缩放效果没，默认开启，不需要可关闭
                                    .isPreviewZoomEffect(true)
                                    //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                                    .isMaxSelectEnabledMask(true)
                                    //设置最大可选中数量
                                    .setMaxSelectNum(maxNum)
                                    //列表动画模式
                                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                                    .setSelectedData(gridImageAdapter.getData())
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 头像相册选择
     * @param context 上下文
     */
    public static void chooseAvatarAlbum(Context context) {
        // Avatar picker from the gallery. The selection mode stays MULTIPLE, but
        // setMaxSelectNum(1) caps it at one image, so after one pick the mask blocks the rest. No
        // camera tile is shown, a crop step is attached, and no starting selection is passed, so
        // each call starts empty.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 进入相册
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .setSelectorUIStyle(new PictureSelectorStyle())//动态自定义相册主题
                    .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .isPageSyncAlbumCount(true) //布局数量和列表相匹配
                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                    .isDisplayTimeAxis(true)
                    .isPageStrategy(true) //使用分页策略
                    .isOriginalControl(false) //不开启原图功能
                    .isFastSlidingSelect(true)//相册列表中是否允许手指滑动快速选择
                    .isPreviewFullScreenMode(true) //是否开启预览图片全屏模式，默认开启，不需要可关闭
                    .isPreviewZoomEffect(true) // 是否开启预览图片缩放效果没，默认开启，不需要可关闭
                    .isMaxSelectEnabledMask(true)  //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                    .setMaxSelectNum(1)   //设置最大可选中数量
                    .isDisplayCamera(false)  //是否展示相机按钮
                    .setCropEngine(new ImageFileCropEngine(true, 1, 1))  //是否开启裁剪功能
                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)  //列表动画模式
                    .forResult(188);
        } else {
            // Permission fallback for the avatar gallery; the same one-image, crop-enabled chain
            // runs from onGranted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Keep this chain identical to the direct one, in particular the limit
                            // of 1 and the crop engine flags.
                            PictureSelector.create(context)
                                    .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                    .setSelectorUIStyle(new PictureSelectorStyle())//动态自定义相册主题
                                    .setImageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎，必传项
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .isPageSyncAlbumCount(true) //布局数量和列表相匹配
                                    .setSelectionMode(SelectModeConfig.MULTIPLE)
                                    .isDisplayTimeAxis(true)
                                    .isPageStrategy(true) //使用分页策略
                                    .isOriginalControl(false) //不开启原图功能
                                    .isFastSlidingSelect(true)//相册列表中是否允许手指滑动快速选择
                                    .isPreviewFullScreenMode(true) //是否开启预览图片全屏模式，默认开启，不需要可关闭
                                    .isPreviewZoomEffect(true) // 是否开启预览图片缩放效果没，默认开启，不需要可关闭
                                    .isMaxSelectEnabledMask(true)  //当选择的资源达到最大选择条件时，继续选择，是否开启Item蒙层效果
                                    .setMaxSelectNum(1)   //设置最大可选中数量
                                    .isDisplayCamera(false)  //是否展示相机按钮
                                    .setCropEngine(new ImageFileCropEngine(true, 1, 1))  //是否开启裁剪功能
                                    .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)  //列表动画模式
                                    .forResult(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 头像拍照选择
     * @param context 上下文
     */
    public static void chooseAvatarCamera(Context context) {
        // Avatar from the camera. After capture, the crop engine runs with the same arguments as
        // chooseAvatarAlbum. Camera chains finish with forResultActivity rather than forResult,
        // still under request code 188.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 拍照
            PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、仅拍照.ofImage() 、仅拍视频.ofVideo()、仅拍音频.ofAudio()
                    .setCropEngine(new ImageFileCropEngine(true, 1, 1)) //是否开启裁剪功能
                    .forResultActivity(188);
        } else {
            // Fallback when any of the three permissions is missing; the camera opens only after
            // they are granted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Same camera and crop settings as the direct branch.
                            PictureSelector.create(context)
                                    .openCamera(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、仅拍照.ofImage() 、仅拍视频.ofVideo()、仅拍音频.ofAudio()
                                    .setCropEngine(new ImageFileCropEngine(true, 1, 1)) //是否开启裁剪功能
                                    .forResultActivity(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 拍照并压缩
     * @param context 上下文
     */
    public static void startCamera1(Context context) {
        // Takes a photo and compresses it before it is returned; the permission handling matches
        // the other launchers.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Unlike the gallery chains, this camera chain sets no image engine or UI style; only
            // the sandbox file engine and the compress engine are attached.
            PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .setCompressEngine(new CompressFileEngine() {         // 外部传入压缩引擎，无压缩不用设置
                        // The selector calls this with the captured image URIs. Each source should
                        // be answered through call, with either a compressed file path or null, so
                        // the selector can pair it with its outcome.
                        @Override
                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                            // Luban compresses each source, and ignoreBy(100) leaves files of 100
                            // KB or less as they are. For example, a 60 KB photo is returned
                            // as-is, while a 3 MB one is re-encoded to a smaller file. launch() at
                            // the end of the chain is what starts the work.
                            Luban.with(context).load(source).ignoreBy(100)
                                    .setCompressListener(new OnNewCompressListener() {
                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onSuccess(String source, File compressFile) {
                                            // call may be null, so it is checked before each use;
                                            // without the check a missing listener would throw
                                            // inside Luban's callback.
                                            if (call != null) {
                                                // Pairs the source string with the absolute path of
                                                // the compressed file.
                                                call.onCallback(source, compressFile.getAbsolutePath());
                                            }
                                        }

                                        @Override
                                        public void onError(String source, Throwable e) {
                                            // The same null guard applies on the failure path.
                                            if (call != null) {
                                                // A failed compression still reports back, with null
                                                // as the path, so that source gets an answer with no
                                                // compressed file.
                                                call.onCallback(source, null);
                                            }
                                        }
                                    }).launch();
                        }
                    })
                    .forResultActivity(188);
        } else {
            // Permission fallback; the compress engine below is built only after permission is
            // granted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Mirror of the direct chain: sandbox engine plus compress engine,
                            // result under 188.
                            PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .setCompressEngine(new CompressFileEngine() {         // 外部传入压缩引擎，无压缩不用设置
                                        @Override
                                        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                            // Same Luban settings as the direct branch: a 100 KB
                                            // threshold and an answer through call for each
                                            // outcome.
                                            Luban.with(context).load(source).ignoreBy(100)
                                                    .setCompressListener(new OnNewCompressListener() {
                                                        @Override
                                                        public void onStart() {
                                                        }

                                                        @Override
                                                        public void onSuccess(String source, File compressFile) {
                                                            // Null guard on call, as in the direct branch.
                                                            if (call != null) {
                                                                call.onCallback(source, compressFile.getAbsolutePath());
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(String source, Throwable e) {
                                                            // On error, null is reported as the compressed path,
                                                            // matching the direct branch.
                                                            if (call != null) {
                                                                call.onCallback(source, null);
                                                            }
                                                        }
                                                    }).launch();
                                        }
                                    })
                                    .forResultActivity(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * Plain photo capture. It is the same camera launch as startCamera1 without the compress
     * engine, so only the sandbox file engine is attached and no Luban step runs.
     */
    public static void startCamera(Context context) {
        // Uses the same three-permission check as the other launchers.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The result comes back under 188 like every other launch, so the receiving code
            // cannot tell this capture from a gallery pick by the request code alone.
            PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                    .setSandboxFileEngine(new MeSandboxFileEngine())
                    .forResultActivity(188);
        } else {
            // Permission fallback; the camera opens from onGranted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Same chain as the direct branch.
                            PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                                    .setSandboxFileEngine(new MeSandboxFileEngine())
                                    .forResultActivity(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 拍摄视频
     * @param context 上下文
     */
    public static void startVideo(Context context) {
        // Video capture with no engines attached; the chain sets only the media type and the
        // request code.
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Uses ofVideo() in place of ofImage(). Because the request code is still 188, code
            // that handles the result has to check the media type, such as getChooseModel, to tell
            // a video from a photo.
            PictureSelector.create(context)
                    .openCamera(SelectMimeType.ofVideo())
                    .forResultActivity(188);
        } else {
            // Fallback when permissions are missing; recording starts only after they are granted.
            PermissionUtils.permission(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            // Same video chain as the direct branch.
                            PictureSelector.create(context)
                                    .openCamera(SelectMimeType.ofVideo())
                                    .forResultActivity(188);
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {

                        }
                    }).request();
        }
    }

    /**
     * 根据视频路径获取视频时长（毫秒），无法解析时返回0
     */
    public static long getVideoDuration(String videoPath){
        // Starts at 0 so that every failure path below returns 0 instead of throwing.
        long duration = 0;
        // A fresh retriever is created for each call.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Passes an empty header map. If the path cannot be opened, setDataSource throws a
            // RuntimeException (IllegalArgumentException is one), and the method returns 0 at
            // once.
            retriever.setDataSource(videoPath, new HashMap<String, String>());
        } catch (RuntimeException e) {
            return duration;
        }
        // Reads the duration as a decimal string of milliseconds, for example "15320" for a
        // 15.32-second clip, or null when the file has no duration entry.
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            // parseLong("15320") gives 15320. A null or non-numeric string throws
            // NumberFormatException, which is caught, so duration keeps its 0.
            duration = Long.parseLong(time);
        }catch (NumberFormatException numberFormatException){
        }
        // A result of 0 covers both an unreadable file and a missing or malformed duration, so
        // callers cannot tell these apart from a zero-length clip.
        return duration;
    }


    /**
     * 根据视频路径获取视频缩略图
     */
    public static Bitmap getVideoThumb(String videoPath) {
        // Unlike getVideoDuration, nothing here catches exceptions, so an exception from
        // setDataSource for an unreadable path reaches the caller.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Called with no argument, getFrameAtTime picks a frame the retriever considers
        // representative. It can return null when no frame can be decoded, so callers should check
        // the result before using it.
        Bitmap bitmap = retriever.getFrameAtTime();
        return bitmap;
    }

    /**
     * 打印图片日志
     * @param result 选择结果
     */
    public static void getImageLog(ArrayList<LocalMedia> result) {
        // Logs every picked item at error level through UtilsLog. An empty list logs nothing, and
        // a null list throws NullPointerException from the for-each loop.
        for (LocalMedia media : result) {
            UtilsLog.e("availablePath: " + media.getAvailablePath());
            UtilsLog.e("文件名: " + media.getFileName());
            // The compression fields reflect the Luban step in startCamera1; items from launchers
            // without a compress engine have no compressed file to show.
            UtilsLog.e("是否压缩:" + media.isCompressed());
            UtilsLog.e("压缩:" + media.getCompressPath());
            // getChooseModel tells images from videos, which matters because every launch here
            // shares request code 188.
            UtilsLog.e("类型(1:img 2:video): " + media.getChooseModel());
            UtilsLog.e("初始路径:" + media.getPath());
            UtilsLog.e("绝对路径:" + media.getRealPath());
            // The crop fields are relevant for goToChooseImage3, chooseAvatarAlbum and
            // chooseAvatarCamera, which are the launchers here that attach ImageFileCropEngine.
            UtilsLog.e("是否裁剪:" + media.isCut());
            UtilsLog.e("裁剪路径:" + media.getCutPath());
            // Every gallery launch here turns off the original-image control, so for those results
            // this flag and the original path describe a choice the user was not offered.
            UtilsLog.e("是否开启原图:" + media.isOriginal());
            UtilsLog.e("原图路径:" + media.getOriginalPath());
            // The sandbox path relates to MeSandboxFileEngine, which every gallery launch and both
            // photo-only camera launches, startCamera and startCamera1, attach.
            UtilsLog.e("沙盒路径:" + media.getSandboxPath());
            UtilsLog.e("水印路径:" + media.getWatermarkPath());
            UtilsLog.e("视频缩略图:" + media.getVideoThumbnailPath());
            // Logs the original and cropped sizes on adjacent lines, so a crop's effect can be
            // read by comparing the two.
            UtilsLog.e("原始宽高: " + media.getWidth() + "x" + media.getHeight());
            UtilsLog.e("裁剪宽高: " + media.getCropImageWidth() + "x" + media.getCropImageHeight());
            // getSize gives a byte count, which the library helper turns into a readable size with
            // a unit for the log.
            UtilsLog.e("文件大小: " + PictureFileUtils.formatAccurateUnitFileSize(media.getSize()));
        }
    }
}
