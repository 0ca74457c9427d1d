/*
 * Routes camera capture, gallery image and video picks, and image cropping through a PhotoFragment
 * taken from a FragmentManager. The fragment starts system activities with startActivityForResult
 * and reports each outcome to a (uri, status, msg) callback. init must run first to set the
 * FileProvider authority, because camera, obtainUrl and the crop path on API P and below throw
 * while it is blank. Each kind of request keeps its callback in its own field, and
 * onActivityResult clears that field once it has called it, so a second request of the same kind
 * made before the first result replaces the first callback. The returned URI depends on the API
 * level: some paths return file URIs resolved through FileUtil.getPath, while others pass content
 * URIs through unchanged.
 */
package com.pritarix.lib.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File
import kotlin.random.Random

class PhotoUtils {
    companion object {
        /**
         * FileProvider authority shared by the companion and PhotoFragment. It stays empty until
         * init runs, and the authority checks throw RuntimeException while it is blank.
         */
        private var authorities = ""

        /**
         * The value must name a FileProvider the app declares, or the later
         * FileProvider.getUriForFile calls fail.
         */
        fun init(fileProviderAuthorities: String) {
            authorities = fileProviderAuthorities
        }

        /**
         * 打开相机
         */
        @JvmStatic
        fun camera(manager: FragmentManager, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            // The camera, select and crop overloads differ only in which FragmentManager they use:
            // the one passed in, the activity's supportFragmentManager, or the fragment's
            // childFragmentManager.
            manager.getPhotoFragment().camera(photoCallBack)
        }

        /**
         * 打开相机
         */
        @JvmStatic
        fun camera(activity: FragmentActivity, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            // Uses the activity's supportFragmentManager.
            activity.supportFragmentManager.getPhotoFragment().camera(photoCallBack)
        }

        /**
         * 打开相机
         */
        @JvmStatic
        fun camera(fragment: Fragment, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            // Uses childFragmentManager, so the PhotoFragment is managed by the calling fragment
            // and not by its activity.
            fragment.childFragmentManager.getPhotoFragment().camera(photoCallBack)
        }

        /**
         * 选择图片
         */
        @JvmStatic
        fun select(manager: FragmentManager, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
                    // Launches the system picker over the external image collection; the result is
                    // delivered to photoCallBack, not returned.
                    manager.getPhotoFragment().select(photoCallBack)
        }

        /**
         * 选择图片
         */
        @JvmStatic
        fun select(activity: FragmentActivity, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            activity.supportFragmentManager.getPhotoFragment().select(photoCallBack)
        }

        /**
         * 选择图片
         */
        @JvmStatic
        fun select(fragment: Fragment, photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            fragment.childFragmentManager.getPhotoFragment().select(photoCallBack)
        }

        /**
         * 选择视频
         */
        @JvmStatic
        fun video(activity: FragmentActivity, videoCallback: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            // Only an activity overload exists for video.
            activity.supportFragmentManager.getPhotoFragment().video(videoCallback)
        }

        /**
         * 裁剪图片
         */
        @JvmStatic
        fun crop(manager: FragmentManager): Crop {
            // Returns a builder and launches nothing; the crop activity starts only when build is
            // called.
            return Crop(manager)
        }

        /**
         * 裁剪图片
         */
        @JvmStatic
        fun crop(activity: FragmentActivity): Crop {
            return Crop(activity.supportFragmentManager)
        }

        /**
         * 裁剪图片
         */
        @JvmStatic
        fun crop(fragment: Fragment): Crop {
            return Crop(fragment.childFragmentManager)
        }

        /**
         * 裁剪图片
         * @param manager 管理器
         * @param uri 原图路径
         * @param aspectX X方向尺寸
         * @param aspectY Y方向尺寸
         * @param outputX 输出X方向尺寸
         * @param outputY 输出Y方向尺寸
         * @param cropCallBack 回调
         */
        private fun crop(
            manager: FragmentManager,
            uri: Uri,
            aspectX: Int,
            aspectY: Int,
            outputX: Int,
            outputY: Int,
            cropCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit
        ) {
            // Reached only through Crop.build. An aspect or output value of 0 means the matching
            // extras are left off the crop intent.
            manager.getPhotoFragment().crop(uri, aspectX, aspectY, outputX, outputY, cropCallBack)
        }

        /**
         * Fluent builder whose four fields default to 0, so skipping setAspect or setOutput sends
         * no ratio or size. Example: crop(activity).setAspect(1, 1).setOutput(300, 300).build(uri,
         * cb) requests a 300x300 square.
         */
        class Crop(private val manager: FragmentManager) {
            private var aspectX: Int = 0 //裁剪比例X方向尺寸
            private var aspectY: Int = 0 //裁剪比例Y方向尺寸
            private var outputX: Int = 0 //裁剪后图片的尺寸
            private var outputY: Int = 0 //裁剪后图片的尺寸

            /**
             * 固定裁剪比例
             */
            fun setAspect(aspectX: Int, aspectY: Int): Crop {
                this.aspectX = aspectX
                this.aspectY = aspectY
                return this
            }

            /**
             * 裁剪后图片的尺寸
             */
            fun setOutput(width: Int, height: Int): Crop {
                this.outputX = width
                this.outputY = height
                return this
            }

            /**
             * The uri must still be readable when this runs. On API P and below it is queried for
             * its display name, and a null cursor reports failure to cropCallBack at once.
             */
            fun build(uri: Uri, cropCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
                crop(manager, uri, aspectX, aspectY, outputX, outputY, cropCallBack)
            }
        }

        /**
         * Converts a file URI into a FileProvider content URI under the configured authority. A
         * content URI is rebuilt from its scheme, authority and path only, so any query or
         * fragment is dropped. Other schemes are returned unchanged, but a blank authority throws
         * before the scheme is checked.
         */
        fun obtainUrl(context: Context, uri: Uri): Uri {
            var result = uri
            if (authorities.isBlank()) throw RuntimeException("authority failed")
            if (uri.scheme == "file") {
                result = FileProvider.getUriForFile(context, authorities, uri.toFile())
            } else if (uri.scheme == "content") {
                result =
                    Uri.Builder().path(uri.path).authority(uri.authority).scheme("content").build()
            }
            return result
        }
    }

    /**
     * Starts the system activities and receives their results in onActivityResult, which is why
     * callbacks and output locations are kept in fields between the launch and the result.
     */
    class PhotoFragment : Fragment() {
        /**
         * The four request codes only need to differ from one another, since onActivityResult
         * tells requests apart by code alone.
         */
        private val REQUEST_CODE_CROP = 601
        private val REQUEST_CODE_CAMERA = 602
        private val REQUEST_CODE_SELECT = 603
        private val REQUEST_CODE_VIDEO = 604

        /**
         * Destination of the crop output on API P and below, set by crop and read back when the
         * crop result arrives.
         */
        var outUri: Uri? = null
        /**
         * Set by camera just before launch and read by the camera result branch. Being lateinit,
         * it throws UninitializedPropertyAccessException if a camera result reaches an instance
         * that never ran camera.
         */
        lateinit var cameraPath: String

        /**
         * There is one slot per request kind; each slot is set at launch and set to null after its
         * single invocation.
         */
        private var cropCallback: ((Uri?, Boolean, String) -> Unit)? = null
        private var cameraCallback: ((Uri?, Boolean, String) -> Unit)? = null
        private var selectCallback: ((Uri?, Boolean, String) -> Unit)? = null
        private var videoCallback: ((Uri?, Boolean, String) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // retainInstance keeps this instance, with its pending callbacks and paths, across
            // configuration changes such as rotation, so a result that arrives later still finds
            // them.
            retainInstance = true
        }

        /**
         * 打开系统相机
         */
        fun camera(photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            // Checked before the callback is stored or the camera launched, so a blank authority
            // throws on the caller's thread.
            if (authorities.isBlank()) throw RuntimeException("authority不能为空")
            cameraCallback = photoCallBack
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            // The name is the current millis plus a random 0..9998, which keeps repeated captures
            // from sharing a file. externalCacheDir is null when shared storage is unavailable,
            // and the !! then throws.
            val cameraFile = File(
                this.requireContext().externalCacheDir!!.absolutePath,
                "${System.currentTimeMillis()}${Random.nextInt(9999)}.jpg"
            )
            cameraPath = cameraFile.absolutePath
            var cameraUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 如果在Android7.0以上,使用FileProvider获取Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                FileProvider.getUriForFile(requireContext(), authorities, cameraFile)
            } else {
                Uri.fromFile(cameraFile)
            }
            // 指定调用相机拍照后照片的储存路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
            // The outcome arrives in onActivityResult under REQUEST_CODE_CAMERA, and the photo is
            // read back from cameraPath.
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        }

        /**
         * 选择图片
         */
        fun select(photoCallBack: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            selectCallback = photoCallBack
            val intent =
                Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
            // The picked item's URI comes back in data.data under REQUEST_CODE_SELECT.
            startActivityForResult(intent, REQUEST_CODE_SELECT)
        }

        /** 从相册选择视频*/
        fun video(videoCallback: (uri: Uri?, status: Boolean, msg: String) -> Unit) {
            this.videoCallback = videoCallback
            // Picks by MIME type alone with no collection URI; the result is handled under
            // REQUEST_CODE_VIDEO.
            val photoPickerIntent = Intent()
            photoPickerIntent.action = Intent.ACTION_PICK
            photoPickerIntent.type = "video/*"
            startActivityForResult(photoPickerIntent, REQUEST_CODE_VIDEO)
        }

        /**
         * 裁剪剪切图片
         * @param uri        图片uri
         * @param aspectX    X方向尺寸
         * @param aspectY    Y方向尺寸
         * @param outputX    输出X方向尺寸
         * @param outputY    输出Y方向尺寸
         * @param callBack    回调
         */
        fun crop(
            uri: Uri,
            aspectX: Int, aspectY: Int, outputX: Int, outputY: Int,
            callBack: (uri: Uri?, status: Boolean, msg: String) -> Unit
        ) {
            var sourceUri = uri

            // On API P and below, the source is normalised like obtainUrl, its display name is
            // read, and the output goes to a file in the app cache. Later versions delegate to
            // crop2.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (authorities.isBlank()) throw RuntimeException("authority failed")
                if (uri.scheme == "file") {
                    sourceUri = FileProvider.getUriForFile(requireContext(), authorities, uri.toFile())
                } else if (uri.scheme == "content") {
                    sourceUri = Uri.Builder().path(uri.path)
                        .authority(uri.authority).scheme("content").build()
                }

                // The query is needed only for the display-name column read below.
                val photoCursor: Cursor? = requireContext().contentResolver
                    .query(sourceUri, null, null, null, null, null)
                // With no cursor, the caller hears of the failure at once.
                if (photoCursor == null) {
                    callBack(null, false, "裁剪失败")
                    return
                }
                photoCursor.moveToFirst()
                this.cropCallback = callBack
                val cropIntent: Intent = Intent("com.android.camera.action.CROP")
                // Reusing the source's display name keeps its extension. Example: "IMG_1.jpg" with
                // random 4821 gives "crop4821IMG_1.jpg".
                val fileName = photoCursor.getString(photoCursor.getColumnIndex("_display_name"))
                val cropFile = File(
                    requireContext().externalCacheDir!!.absolutePath,
                    "crop${Random.nextInt(0, 9999)}$fileName"
                )
                // outUri must be set before launch, because the result branch for API P and below
                // returns it as the cropped image.
                val cropUri = Uri.fromFile(cropFile)
                outUri = cropUri
                requireContext().grantUriPermission(
                    requireContext().packageName,
                    cropUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                cropIntent.putExtra("noFaceDetection", true) // no face detection
                cropIntent.setDataAndType(sourceUri, requireContext().contentResolver.getType(uri))
                cropIntent.putExtra("crop", "true")
                // The crop activity writes to outUri, and "return-data" false keeps the bitmap out
                // of the result intent, so the result is read from the file rather than from data.
                cropIntent.putExtra("output", outUri)
                cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())

                // 裁剪框比例
                if (aspectX != 0 && aspectY != 0) {
                    // on Huawei devices a square ratio is passed as 9998:9999
                    val optimizeAspectX = if (aspectX == aspectY && Build.MANUFACTURER == "HUAWEI")
                        9998 else aspectX
                    val optimizeAspectY = if (aspectX == aspectY && Build.MANUFACTURER == "HUAWEI")
                        9999 else aspectY
                    // Example: setAspect(16, 9) sends 16:9 unchanged, while 1:1 sends 1:1 except
                    // on the manufacturer matched above.
                    cropIntent.putExtra("aspectX", optimizeAspectX)
                    cropIntent.putExtra("aspectY", optimizeAspectY)
                }
                // 输出图片大小
                if (outputX != 0 && outputY != 0) {
                    // Both sizes must be nonzero; otherwise the crop activity picks its own output
                    // size.
                    cropIntent.putExtra("outputX", outputX)
                    cropIntent.putExtra("outputY", outputY)
                }
                cropIntent.putExtra("return-data", false)
                startActivityForResult(cropIntent, REQUEST_CODE_CROP)
                // The cursor is closed only after the launch, since fileName was read from it.
                photoCursor.close()
            } else {
                // On API Q and later the callback is stored here, and crop2 uses the uri as given,
                // with no authority check and no query.
                this.cropCallback = callBack
                crop2(uri, aspectX, aspectY, outputX, outputY, callBack)
            }
        }

        /** 使用系统裁剪*/
        fun crop2(
            uri: Uri,
            aspectX: Int, aspectY: Int, outputX: Int, outputY: Int,
            callBack: (uri: Uri?, status: Boolean, msg: String) -> Unit
        ) {
            // 开启系统裁剪
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")
            // 授予 URI 临时访问权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            // Starts as a file URI in the external cache directory. When crop2 is reached through
            // crop, the API is above P, so the Q branch below always replaces it.
            this.uriTempFile =
                Uri.parse("file:///${requireActivity().externalCacheDir}/temp${System.currentTimeMillis()}.png")

            // 兼容Android 10及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Inserts a new MediaStore row for the crop app to write into.
                // ContentResolver.insert can return null, and the !! then throws
                // NullPointerException.
                uriTempFile = createImageUri(requireActivity())!!
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile)
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString())

            intent.putExtra("noFaceDetection", true) // no face detection
            intent.putExtra("crop", "true")
            // 裁剪框比例
            var optimizeAspectX = aspectX
            var optimizeAspectY = aspectY
            // Same rule as the older path: the ratio is sent only when both values are nonzero,
            // with the square case adjusted for one manufacturer.
            if (aspectX != 0 && aspectY != 0) {
                // on Huawei devices a square ratio is passed as 9998:9999
                optimizeAspectX = if (aspectX == aspectY && Build.MANUFACTURER == "HUAWEI")
                    9998 else optimizeAspectX
                optimizeAspectY = if (aspectX == aspectY && Build.MANUFACTURER == "HUAWEI")
                    9999 else optimizeAspectY

                intent.putExtra("aspectX", optimizeAspectX)
                intent.putExtra("aspectY", optimizeAspectY)
            }
            // 输出图片大小
            if (outputX != 0 && outputY != 0) {
                intent.putExtra("outputX", outputX)
                intent.putExtra("outputY", outputY)
            }

            intent.putExtra("return-data", false)

            // The result returns under REQUEST_CODE_CROP, and the image is read back from
            // uriTempFile.
            this.startActivityForResult(intent, REQUEST_CODE_CROP)
        }

        /**
         * Written by crop2 and read by the crop result branch above API P.
         */
        private lateinit var uriTempFile: Uri

        /**
         * Inserts an empty image row into the external collection when storage is mounted, and
         * into the internal collection otherwise. The returned URI is where the crop app writes
         * its PNG.
         */
        private fun createImageUri(context: Activity): Uri? {
            val status: String = Environment.getExternalStorageState()
            // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            return if (status == Environment.MEDIA_MOUNTED) {
                context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    ContentValues()
                )
            } else {
                context.contentResolver.insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    ContentValues()
                )
            }
        }

        /**
         * Dispatches on requestCode. RESULT_OK passes a URI with status true, and any other result
         * passes null, false and a fixed message. Unknown codes are ignored.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    REQUEST_CODE_CROP //裁剪操作成功
                    -> {
                        // On API P and below this yields outUri, the cache file set by crop before
                        // launch.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            var uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (outUri?.scheme == "file") {
                                    val path = FileUtil.getPath(requireContext(), outUri)
                                    Uri.fromFile(File(path))
                                } else outUri
                            } else outUri

                            cropCallback?.invoke(uri, true, "")
                            cropCallback = null
                        } else {
                            // Above API P the MediaStore URI is resolved to a path to check that
                            // the crop produced something. A blank path shows a toast and returns
                            // without calling or clearing cropCallback.
                            val path = FileUtil.getPath(requireActivity(), uriTempFile)
                            if (path.isBlank()) {
                                Toast.makeText(requireContext(), "ImageError", Toast.LENGTH_SHORT).show()
                                return
                            }
                            cropCallback?.invoke(uriTempFile, true, "")
                            cropCallback = null
                        }
                    }

                    REQUEST_CODE_CAMERA //拍照成功
                    -> {
                        var cameraUri =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    authorities,
                                    File(cameraPath)
                                )
                            else
                                Uri.fromFile(File(cameraPath))
                        cameraCallback?.invoke(cameraUri, true, "")
                        cameraCallback = null
                    }

                    REQUEST_CODE_SELECT //选择图片成功
                    -> {
                        // On API P and below the picked content URI is turned into a file URI
                        // through FileUtil.getPath. Above P the content URI is passed through
                        // unchanged and must be opened through a ContentResolver.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            val path = FileUtil.getPath(requireContext(), data?.data)
                            val uri = Uri.fromFile(File(path))

                            selectCallback?.invoke(uri, true, "")
                            selectCallback = null
                        } else {
                            selectCallback?.invoke(data?.data, true, "")
                            selectCallback = null
                        }
                    }

                    REQUEST_CODE_VIDEO //选择视频成功
                    -> {
                        // Unlike select, video always returns a file URI through FileUtil.getPath,
                        // whatever the API level.
                        val uri = Uri.fromFile(File(FileUtil.getPath(requireContext(), data?.data)))

                        videoCallback?.invoke(uri, true, "")
                        videoCallback = null
                    }
                }
            } else {
                // A cancel or failure still clears the matching callback, so each request reports
                // exactly once.
                when (requestCode) {
                    REQUEST_CODE_CROP -> {
                        cropCallback?.invoke(null, false, "裁剪失败")
                        cropCallback = null
                    }

                    REQUEST_CODE_CAMERA -> {
                        cameraCallback?.invoke(null, false, "拍照失败")
                        cameraCallback = null
                    }

                    REQUEST_CODE_SELECT -> {
                        selectCallback?.invoke(null, false, "选择图片失败")
                        selectCallback = null
                    }

                    REQUEST_CODE_VIDEO -> {
                        videoCallback?.invoke(null, false, "选择视频失败")
                        videoCallback = null
                    }
                }
            }
        }
    }
}
