package com.lc.swallowvoice.dialog

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia

/**
 * 上传图片（实名认证用），与 UploadDialog 相同
 */
abstract class UploadDialog1(context: Context, uploadList: List<LocalMedia>) : UploadDialog(context, uploadList)
