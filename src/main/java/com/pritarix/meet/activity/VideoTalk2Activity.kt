/*
 * Runs a one-to-one video call screen. The "data" extra is parsed into VideoTalkParams, and camera
 * and microphone permission must be granted. A dialing view then shows for five seconds while
 * streamer details load. After the delay, the remote side is an ExoPlayer looping a video taken
 * from FakeManager, and the local side is a Camera2 preview drawn into the videoMyself
 * TextureView. Camera setup runs in a fixed order: initCamera picks an id and preview size,
 * openCamera opens it, the StateCallback receives the device, and startPreview builds a session
 * with a repeating request. A Chronograph drives the on-screen timer; after 60 seconds it pauses
 * the video and shows a recharge dialog whose dismissal finishes the activity.
 */
package com.pritarix.meet.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.CameraUtils
import com.pritarix.lib.utils.Chronograph
import com.pritarix.lib.utils.ChronographListener
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.TimeUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.FakeManager
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.FakeMessageAdapter
import com.pritarix.meet.adapter.VideoMessageAdapter
import com.pritarix.meet.bean.GiftBean
import com.pritarix.meet.databinding.ActivityVideoTalk2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.HangUpDialog
import com.pritarix.meet.dialog.ReportDialog
import com.pritarix.meet.dialog.ReportMenuDialog
import com.pritarix.meet.dialog.SendMsgPop
import com.pritarix.meet.dialog.VideoGiftDialog
import java.util.Collections
import kotlin.math.sign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class VideoTalk2Activity : BaseCActivity<ActivityVideoTalk2Binding>() {
    var mCameraId: String? = null //摄像头ID
    /**
     * Assigned only in onConfigured inside startPreview; switchCamera closes it and sets it to
     * null before reopening.
     */
    private var mPreviewSession: CameraCaptureSession? = null
    /**
     * Built by startPreview with the TextureView surface as its target; the request built from it
     * is kept in mCaptureRequest and repeated by the session.
     */
    private var mCaptureRequestBuilder: CaptureRequest.Builder? = null
    private var mCaptureRequest: CaptureRequest? = null
    /**
     * Chosen by initCamera through getOptimalSize and read by startPreview as the buffer size, in
     * the width×height order that getOutputSizes reports.
     */
    var mPreviewSize: Size? = null

    /**
     * Parsed from the "data" extra in initView; showDefaultView and queryDetail need it and its
     * streamerID to be non-null, or their !! operators throw.
     */
    var talkParams: VideoTalkParams? = null
    override fun initDataBinding(): ActivityVideoTalk2Binding {
        return ActivityVideoTalk2Binding.inflate(layoutInflater)
    }

    val TAG: String = "VideoTalk2Activity"
    override fun initView(savedInstanceState: Bundle?) {
        if (intent?.extras != null) {
            // An extras bundle without a "data" string throws here; the string is logged, then
            // read again for parsing.
            val dataParams = intent!!.extras!!.getString("data")!!
            Log.i("dataParams", dataParams)
            talkParams = Gson().fromJson(intent!!.extras!!.getString("data"), VideoTalkParams::class.java)
        }
        // showDefaultView runs only when both permissions are granted, and any denial finishes the
        // activity, so every camera open happens after CAMERA was granted.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    showDefaultView()
                } else {
                    finish()
                }
            }
    }

    private var hangUpDialog: HangUpDialog? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        talkChronograph.stop()
        mCameraDevice?.close()
        // player is still null when the call ended during dialing, because startVideo only runs
        // after the 5 s delay.
        if (player != null) {
            player!!.release()
        }
        // Reset on every destroy, including calls that never left the dialing stage.
        UserProvider.currentStatus = 1
        // GlobalScope, unlike lifecycleScope, is not cancelled by this destroy, so the request can
        // still complete; both its failure and its result are discarded.
        GlobalScope.launch {
            flow {
                emit(NetService.api.clientConsumeOnline(0))
            }
                .catch {
                    //not handle
                }
                .collect {
                    //not handle
                }
        }
    }

    var sendMsgPop: SendMsgPop? = null

    /**
     * Control listeners are set right away, while the timer, the player and the camera start only
     * inside the delayed block.
     */
    @SuppressLint("SetTextI18n")
    fun showDefaultView() {
        queryDetail()
        binding.videoDialingView.visibility = View.VISIBLE
        binding.videoDialingView.setCover(talkParams?.cover ?: "", talkParams?.streamerID!!)
        binding.videoDialingView.startDialing(talkParams!!.incoming)
        // postDelayed on a View already runs on the main thread, so the runOnUiThread block below
        // executes at once; the order is timer, then remote video, then local camera.
        binding.videoDialingView.postDelayed({
            // A call ended while dialing starts nothing.
            if (isFinishing || isDestroyed) return@postDelayed
            binding.videoDialingView.visibility = View.GONE
            binding.videoDialingView.stopDialing()
            startDeadTime()
            startVideo()
            runOnUiThread {
                // The size is read from the view's current layout and is 0×0 if it has not been
                // measured; the listener handles later surface availability.
                binding.videoMyself.surfaceTextureListener = surfaceTextureListener
                surfaceWidth = binding.videoMyself.width
                surfaceHeight = binding.videoMyself.height
                initCamera()
                openCamera()
            }
        }, 5000L)
        // Confirming hang-up finishes the activity, and teardown happens in onDestroy.
        hangUpDialog = HangUpDialog(this)
        hangUpDialog?.setOnHangUpClickListener {
            finish()
        }
        giftDialog = VideoGiftDialog(this, lifecycleScope)
        giftDialog?.setOnGiftEventListener(object : VideoGiftDialog.OnGiftEventListener {
            override fun onCharge() {
            }

            override fun onGiftSend(bean: GiftBean, count: Int) {
            }
        })
        binding.ivSwitchCamera.setOnClickListener {
            switchCamera()
        }
        binding.ivMic.setOnClickListener {
            isMuteMicro = !isMuteMicro
            if (isMuteMicro) {
                binding.ivMic.setImageResource(R.drawable.ic_video_call_mic_off)
            } else {
                binding.ivMic.setImageResource(R.drawable.ic_video_call_mic_on)
            }

        }
        binding.ivHangUp.setOnClickListener {
            hangUpDialog?.show()
        }
        // reverseLayout is true, so index 0 is drawn at the bottom and each new message inserted
        // at index 0 appears there.
        binding.videoMsgRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.videoMsgRecycler.addItemDecoration(VideoMessageAdapter.ItemDecoration())
        imAdapter = FakeMessageAdapter(messageData)
        binding.videoMsgRecycler.adapter = imAdapter
        binding.ivMsg.setOnClickListener {
            // The popup is created once and reused; the editor listener is set again on every tap.
            if (sendMsgPop == null) {
                sendMsgPop = SendMsgPop(this)
            }
            sendMsgPop?.show(binding.ivMsg)
            sendMsgPop?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Valid text is inserted at index 0, notified as an insert and as a change
                        // with payload 100, scrolled into view, and then the field is cleared and
                        // the popup dismissed.
                        val content = v?.text?.trim().toString()
                        if (TextUtil.isValidate(content)) {
                            messageData.add(0, content)
                            imAdapter.notifyItemInserted(0)
                            imAdapter.notifyItemChanged(0, 100)
                            binding.videoMsgRecycler.smoothScrollToPosition(0)
                            v?.text = ""
                            sendMsgPop?.dismiss()
                        }
                        // The send action is consumed even for invalid text, which leaves the
                        // popup open with its text.
                        return true
                    }
                    return false
                }
            })
        }
        binding.ivGift.setOnClickListener {
            giftDialog?.show()
        }
        reportDialog = ReportDialog(this, lifecycleScope, true)
        // Binds the report dialog to the same streamer; the menu's report choice opens it.
        reportDialog?.streamerID = talkParams?.streamerID!!

        reportMenuDialog = ReportMenuDialog(this)
        reportMenuDialog?.setOnPickClickListener(object : ReportMenuDialog.OnDialogClick {
            override fun onReport() {
                reportDialog?.show()
            }

            override fun onBlock() {
                //block
                ToastUtil.showToast(this@VideoTalk2Activity, R.string.successfully_add_to_blacklist)
            }
        })
        binding.ivReport.setOnClickListener {
            reportMenuDialog?.show()
        }
    }

    private var isMuteMicro = false
    lateinit var imAdapter: FakeMessageAdapter
    /**
     * Newest message first; only the send handler adds to it.
     */
    var messageData = mutableListOf<String>()

    /**
     * Started by startDeadTime after dialing ends and stopped in onDestroy.
     */
    val talkChronograph = Chronograph()
    private var reportMenuDialog: ReportMenuDialog? = null
    private var reportDialog: ReportDialog? = null
    private val chronographListener = object : ChronographListener {


        @SuppressLint("SetTextI18n")
        override fun onStart() {

        }

        @SuppressLint("SetTextI18n")
        override fun onTick(timeMillis: Long) {
            binding.tvTime.text = TimeUtil.millisFormat(timeMillis)
            // Integer seconds: at 59999 ms the quotient is 59 and nothing happens; from 60000 ms
            // it is 60, so the video pauses and the recharge dialog opens. isFull keeps later
            // ticks from repeating this.
            if (timeMillis / 1000 >= 60 && !isFull) {
                stopVideo()
                showRechargeDialog()
                isFull = true
            }
        }

        override fun onStop(timeMillis: Long) {

        }

        override fun onPause() {

        }

    }
    /**
     * Called once, from the delayed block in showDefaultView.
     */
    fun startDeadTime() {
        talkChronograph.setTimeListener(chronographListener)
        talkChronograph.start()
    }

    /**
     * Set once the free minute is used up and never reset.
     */
    var isFull = false

    /**
     * Assigned in initCamera; openCamera reads it, so calling openCamera before initCamera throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraManager: CameraManager
    /**
     * View size in pixels passed to getOptimalSize; set in the delayed block or in
     * onSurfaceTextureAvailable.
     */
    var surfaceWidth = 0
    var surfaceHeight = 0
    /**
     * Stores the id and preview size of the first camera whose LENS_FACING matches isFrontCamera,
     * then returns. If nothing matches, mCameraId keeps its previous value. Exceptions are printed
     * and swallowed.
     */
    private fun initCamera() {
        CameraUtils.init(this)
        cameraManager = CameraUtils.getInstance().cameraManager
        try {
            val cameraIdList = cameraManager.cameraIdList
            // An exception on any id, including the !! on a missing stream configuration map, ends
            // the search without trying later ids.
            for (id in cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(id)
                if (isFrontCamera) {
                    val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                        val streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        val sizes = streamConfigurationMap!!.getOutputSizes(SurfaceTexture::class.java).toMutableList()
                        // surfaceWidth and surfaceHeight stay 0 until the call starts or
                        // onSurfaceTextureAvailable sets them. At 0×0 every output size qualifies,
                        // so the smallest area is chosen.
                        mPreviewSize = getOptimalSize(sizes, surfaceWidth, surfaceHeight)
                        mCameraId = id
                        Log.i(TAG, "mPrevierSize=${mPreviewSize?.width}*${mPreviewSize?.height}")
                        Log.i(TAG, "前camera.id=$mCameraId")
                        return
                    }
                } else {
                    val facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)
                    if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                        val streamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        val sizes = streamConfigurationMap!!.getOutputSizes(SurfaceTexture::class.java).toMutableList()
                        mPreviewSize = getOptimalSize(sizes, surfaceWidth, surfaceHeight)
                        mCameraId = id
                        Log.i(TAG, "后camera.id=$mCameraId")
                        return
                    }
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var player: ExoPlayer? = null
    var playUri: String? = null

    /**
     * Even with no stored uri, the player is built, attached and prepared, just without a media
     * item.
     */
    fun startVideo() {
        if (FakeManager.hasVideo(this)) {
            playUri = FakeManager.getVideoUri(this)
        }
        player = ExoPlayer.Builder(this).build()
        binding.videoOther.player = player
        // RESIZE_MODE_ZOOM fills the view and crops the video to keep its aspect ratio.
        binding.videoOther.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        val mediaItem = playUri?.let { MediaItem.fromUri(it) }
        if (mediaItem != null) {
            player!!.setMediaItem(mediaItem)
        }
        player!!.repeatMode = Player.REPEAT_MODE_ALL
        player!!.playWhenReady = true
        player!!.prepare()
        // Cleared only after the uri has been read into playUri.
        FakeManager.clearUri(this)
    }

    /**
     * Pauses only; the player stays alive until onDestroy releases it.
     */
    fun stopVideo() {
        player?.pause()
    }

    private var giftDialog: VideoGiftDialog? = null

    /**
     * Every dismissal finishes the activity. The button opens StoreActivity and then dismisses, so
     * it finishes too. Because isFull is set, this runs only once per activity.
     */
    fun showRechargeDialog() {
        if (fakeRechargeDialog == null) {
            fakeRechargeDialog = CoinHintDialog(this)
        }
        fakeRechargeDialog?.hint = "1 minute free call time has been used up, please recharge!"
        fakeRechargeDialog?.show(lifecycleScope)
        fakeRechargeDialog?.setOnDismissListener {
            finish()
        }
        fakeRechargeDialog?.setOnBtnClickListener {
            StoreActivity.start(this)
            fakeRechargeDialog?.dismiss()
        }
    }

    var fakeRechargeDialog: CoinHintDialog? = null
    /**
     * flowOn(Dispatchers.IO) moves the network call off the main thread; catch and collect run in
     * lifecycleScope on the main thread, so they can touch views and are cancelled with the
     * activity.
     */
    fun queryDetail() {
        lifecycleScope.launch {
            flow {
                emit(
                    NetService.api.streamerDetail(talkParams?.streamerID!!)
                )
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    ToastUtil.showToast(this@VideoTalk2Activity, it.message)
                }
                .collect {
                    // success must be exactly true; false or null counts as failure and shows the
                    // server message.
                    if (it.success == true) {
                        // Only a non-null "steamer" entry in the response object updates the
                        // dialing view.
                        val steamer = it.`object`?.get("steamer")
                        if (steamer != null) {
                            binding.videoDialingView.updateUI(steamer)
                        }
                    } else {
                        ToastUtil.showToast(this@VideoTalk2Activity, it.message)
                    }
                }
        }
    }

    override fun onResume() {
        super.onResume()
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
    }

    //初始化相机
    val surfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        // Each time the TextureView gets a surface, its size is recorded, and a camera is chosen
        // and opened again.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surfaceWidth = width
            surfaceHeight = height
            initCamera()
            openCamera()
            Log.i(TAG, "onSurfaceTextureAvailable")
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            Log.i(TAG, "onSurfaceTextureSizeChanged")
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            Log.i(TAG, "onSurfaceTextureDestroyed")
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            Log.i(TAG, "onSurfaceTextureUpdated")
        }
    }

    var isFrontCamera = true
    /**
     * Device and session are closed before a camera is chosen again. If no camera faces the new
     * direction, initCamera keeps the old mCameraId and reopens the same camera while
     * isFrontCamera stays flipped.
     */
    fun switchCamera() {
        isFrontCamera = !isFrontCamera
        mCameraDevice?.close()
        mPreviewSession?.close()
        mPreviewSession = null
        initCamera()
        openCamera()
    }

    var mCameraDevice: CameraDevice? = null
    fun openCamera() {
        Log.i(TAG, "callback oepn camera.id=$mCameraId")
        // mCameraId!! throws if no matching camera was ever found. With a null handler, callback
        // runs on the calling thread's looper, here the main thread.
        cameraManager.openCamera(mCameraId!!, callback, null)
    }

    val callback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            // The only place mCameraDevice is set and preview is started.
            mCameraDevice = camera
            Log.i(TAG, "callback oepn camera.id=" + camera.id)
            startPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            Log.i(TAG, "callback onDisconnected camera.id=" + camera.id)
            camera.close()
        }

        override fun onError(camera: CameraDevice, error: Int) {
            Log.i(TAG, "callback onError camera.id=" + camera.id + " error=" + error)
            camera.close()
        }
    }

    //创建预览会话
    fun startPreview() {

        // Needs the TextureView's surface to exist; the !! throws if it has not been created yet.
        val surfaceTexture = binding.videoMyself.surfaceTexture!!
        //配置预览尺寸
        surfaceTexture.setDefaultBufferSize(mPreviewSize!!.width, mPreviewSize!!.height)
        // After the buffer size above is set, this single Surface is both the request target and
        // the session's only output, so frames arrive at mPreviewSize.
        val surface = Surface(surfaceTexture)
        try {
            //创建请求
            mCaptureRequestBuilder = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            mCaptureRequestBuilder?.addTarget(surface)
            // Session creation is asynchronous; the request is built and repeated only in
            // onConfigured, giving continuous frames until the session or device closes. A failed
            // configuration leaves no preview.
            mCameraDevice?.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    try {
                        mCaptureRequest = mCaptureRequestBuilder?.build()
                        mPreviewSession = session
                        mPreviewSession?.setRepeatingRequest(mCaptureRequest!!, null, null)
                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {}
            }, null)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    //获取最佳预览尺寸
    private fun getOptimalSize(sizeMap: List<Size>, width: Int, height: Int): Size {
        val sizeList: MutableList<Size> = ArrayList()
        for (option in sizeMap) { //先找出宽高都大于预览区域的尺寸，相机尺寸是横屏的，竖屏时宽高颠倒
            // Portrait (width <= height) compares swapped dimensions. Example: a 1080×1920 view
            // needs option width > 1920 and height > 1080, so 1920×1080 is rejected (not strictly
            // larger) and 2560×1440 qualifies.
            if (width > height) {
                if (option.width > width && option.height > height) {
                    sizeList.add(option)
                }
            } else {
                if (option.width > height && option.height > width) {
                    sizeList.add(option)
                }
            }
        }
        //如果有符合的分辨率，则直接返回
        return if (sizeList.size > 0) {
            // The comparator returns the sign of the area difference, so the smallest qualifying
            // area wins; between 2560×1440 and 3840×2160, it returns 2560×1440.
            Collections.min(sizeList) { o1, o2 -> (o1.width * o1.height - o2.width * o2.height).sign } //取最小的
        } else { //如果没有合适的，就返回第一个
            // An empty size list throws IndexOutOfBoundsException here, which the catch in
            // initCamera handles.
            sizeMap[0]
        }
    }

    companion object {
        fun start(context: Context?, params: VideoTalkParams) {
            val intent = Intent(context, VideoTalk2Activity::class.java)
            val bundle = Bundle()
            // Params travel as a Gson JSON string under "data", the key initView reads back.
            bundle.putString("data", Gson().toJson(params))
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }
    }
}
