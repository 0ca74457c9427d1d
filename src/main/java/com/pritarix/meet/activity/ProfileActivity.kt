/*
 * Lets the signed-in user change their avatar, age, gender and nickname, then send the changes to
 * the server. initView builds the picker data, the photo dialog and the listeners, and then
 * initDisplay fills the fields from the values stored in UserProvider. Each edit updates one of
 * the public fields and calls showDone, which shows the done button only while something differs
 * from what is stored. A new avatar goes through a permission request, selection or camera, and
 * cropPhoto, which sets photoUri. submit then chains upload, profile edit and a user-info refresh
 * before it saves the result locally and closes.
 */
package com.pritarix.meet.activity

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bumptech.glide.Glide
import com.permissionx.guolindev.PermissionX
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.PhotoUtils
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.UserInfoBean
import com.pritarix.meet.databinding.ActivityProfileUserBinding
import com.pritarix.meet.dialog.PhotoPickDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus

class ProfileActivity : BaseCActivity<ActivityProfileUserBinding>(){
    private var pickDialog: PhotoPickDialog? = null

    /**
     * Holds ages 18 to 80, so picker index i1 maps to age 18 + i1: index 0 gives 18 and index 62
     * gives 80.
     */
    private val ageList = ArrayList<Int>()

    /**
     * The position in this list is stored directly as gender: 0 for the boy string and 1 for the
     * girl string, which is the same mapping initDisplay uses.
     */
    private val genderList = ArrayList<String>()

    private var agePicker: OptionsPickerView<Int>? = null

    private var genderPick: OptionsPickerView<String>? = null

    /**
     * Null means no new avatar. It is set only after a successful crop and is never cleared, and
     * submit uses it to decide whether to upload.
     */
    var photoUri: Uri? = null

    /**
     * These three hold the edited values. initDisplay seeds them from UserProvider, and showDone
     * compares them against the stored values.
     */
    var age: Int? = null
    var nickname: String? = null
    var gender: Int? = null

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setImmersionStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener { finish() }
        for (i in 18..80) ageList.add(i)

        genderList.add(getString(R.string.boy));genderList.add(getString(R.string.girl))

        pickDialog = PhotoPickDialog(this)
        pickDialog!!.setOnPickClickListener(object :PhotoPickDialog.OnPickClick{
            override fun onPhotoClick() {
                PermissionX.init(this@ProfileActivity)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request { allGranted, _, _ ->
                        if (allGranted){
                            // Cropping starts only when selection succeeds and returns a uri.
                            // Otherwise nothing changes.
                            PhotoUtils.select(this@ProfileActivity) { uri, isSuccess, _ -> if (isSuccess&&uri!=null) cropPhoto(uri)}
                        }else{
                           ToastUtil.showToast(this@ProfileActivity , R.string.no_permission)
                        }
                    }
            }
            override fun onCameraClick() {
                PermissionX.init(this@ProfileActivity)
                    .permissions(Manifest.permission.CAMERA)
                    .request { allGranted, _, _ ->
                        if (allGranted){
                            PhotoUtils.camera(this@ProfileActivity) { uri, isSuccess, _ -> if (isSuccess&&uri!=null) cropPhoto(uri)}
                        }else{
                            ToastUtil.showToast(this@ProfileActivity , R.string.no_permission)
                        }
                    }
            }
        })

        binding.ifvHeadPicture.setOnClickListener { pickDialog?.show() }
        binding.tvRetake.setOnClickListener {pickDialog?.show()}
        binding.tvDate.setOnClickListener { showAgePicker(it)}
        binding.tvGenderS.setOnClickListener { showGenderPicker(it) }
        // afterTextChanged also fires when initDisplay calls setText, so nickname is refreshed and
        // showDone runs once during setup.
        binding.tvNickname.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                nickname = binding.tvNickname.text.toString()
                showDone()
            }
        })
        // Tapping the field makes it focusable and moves focus to it, so the user can edit it.
        binding.tvNickname.setOnClickListener {
            binding.tvNickname.isFocusable = true
            binding.tvNickname.requestFocus()
        }
        // Runs after the listeners are attached, so the seeded nickname text passes through the
        // watcher.
        initDisplay()
    }

    private fun showAgePicker(view: View) {
        // The picker is built on the first tap only and reused after that.
        if (agePicker==null){
            agePicker = OptionsPickerBuilder(this) { i1, _, _, _ ->
                age = ageList[i1]
                showDone()
                binding.tvDate.text = ageList[i1].toString() }
                .setContentTextSize(14)
                .setTextColorOut(getColor(R.color.gray_999))
                .setTextColorCenter(getColor(R.color.black_211838))
                .setDividerColor(getColor(R.color.gray_ddd))
                .setOutSideCancelable(false)
                .setLayoutRes(R.layout.picker_custom_age) { v ->
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        // The custom layout replaces the default buttons. Finish calls returnData,
                        // which runs the builder's select callback with the current index, and
                        // then dismisses. Cancel dismisses without changing age.
                        agePicker?.returnData()
                        agePicker?.dismiss()
                    }
                    v.findViewById<TextView>(R.id.iv_cancel).setOnClickListener { agePicker?.dismiss() }
                }.build()
            // Only the first column is used. The two null lists leave the other wheels empty.
            agePicker?.setNPicker(ageList, null, null)
        }
        agePicker?.show(view)
    }

    private fun showGenderPicker( view: View) {
        if (genderPick==null){
            // Stores the selected index as the gender code, for example index 1 gives gender 1
            // (girl).
            genderPick = OptionsPickerBuilder(this) { i1, _, _, _ ->
                gender = i1
                binding.tvGenderS.text =genderList[i1]
                showDone()
            }
                .setContentTextSize(14)
                .setTextColorOut(getColor(R.color.gray_999))
                .setTextColorCenter(getColor(R.color.black_211838))
                .setDividerColor(getColor(R.color.gray_ddd))
                .setOutSideCancelable(false)
                .setLayoutRes(R.layout.picker_custom_age) { v ->
                    v.findViewById<TextView>(R.id.tv_finish).setOnClickListener {
                        genderPick?.returnData()
                        genderPick?.dismiss()
                    }
                    v.findViewById<TextView>(R.id.iv_cancel).setOnClickListener { genderPick?.dismiss() }
                }.build()
            genderPick?.setNPicker(genderList, null, null)
        }
        genderPick?.show(view)
    }

    /**
     * Loads the stored avatar, falling back to the placeholder image. Then it copies age, gender
     * and nickname into the edit fields and wires the done button.
     */
    private fun initDisplay() {
        Glide.with(this)
            .load(UserProvider.ins(this).head)
            .placeholder(R.drawable.place_me_head)
            .into(binding.ifvHeadPicture)

        age = UserProvider.ins(this).age
        gender = UserProvider.ins(this).gender
        nickname = UserProvider.ins(this).nickname

        binding.tvNickname.setText(UserProvider.ins(this).nickname)
        binding.tvDate.text = UserProvider.ins(this).age.toString()
        // Any gender other than 0, including null, is shown as the girl string.
        binding.tvGenderS.text = if (UserProvider.ins(this).gender==0) getString(R.string.boy) else getString(R.string.girl)
        binding.tvDone.setOnClickListener { submit() }
    }

    fun showDone() {
        // Example: with a stored age of 25, picking 30 shows the button. Picking 25 again hides it
        // if nickname and gender match and no photo was cropped.
        if (photoUri ==null && age==UserProvider.ins(this).age &&nickname==UserProvider.ins(this).nickname &&gender==UserProvider.ins(this).gender)
            binding.tvDone.visibility = View.GONE
        else binding.tvDone.visibility = View.VISIBLE
    }

    internal fun cropPhoto(uri: Uri) {
        val crop = PhotoUtils.crop(this)
        // Requests a square crop scaled to 300 by 300.
        crop.setAspect(1,1)
        crop.setOutput(300,300)
        crop.build(uri) { result, isSuccess, _ ->
                if (isSuccess) {
                    Glide.with(this).load(result).into(binding.ifvHeadPicture)
                    photoUri = result
                    showDone()
                }
            }
    }

    /**
     * The steps run in order: upload the photo if one exists, edit the profile, then fetch the
     * user. catch sits after onCompletion, so dismissLoading runs whether the chain ends with a
     * result or a thrown error, and the error text is shown as a toast.
     */
    private fun submit() {
        lifecycleScope.launch {
            flow {
                if (photoUri ==null){
                    // A placeholder failure marks the case where no new photo was chosen. The next
                    // step sees photoUri is null and sends the edit anyway, with photo null.
                    emit(MapResponse<String>().apply { success = false })
                    return@flow
                }
                // Reads the whole cropped file into memory as the part body. If the stream cannot
                // be opened, the !! throws, and catch turns that into a toast.
                val part = MultipartBody.Part.createFormData("file_data",
                    "packe${System.currentTimeMillis()}.png", contentResolver.openInputStream(photoUri!!).use { it?.readBytes() }!!
                        .toRequestBody("image/png".toMediaType())
                )
                emit(NetService.api.clientUpload(part))
            }.flowOn(Dispatchers.IO)
                .flatMapConcat { map->
                    var photo: String? = null
                    // A response with no "url" leaves photo null. A failed upload ends here with
                    // its message, and the edit is not sent.
                    if (map.success==true) photo = map.`object`?.get("url")
                    flow {
                        emit(if (photoUri != null && map.success != true) map
                        else NetService.api.clientEditUser(null,nickname, age,null,gender,null,null,photo,null,null))
                    }
                }.flatMapConcat {
                    // The user info is fetched only after a successful edit. A failed edit is
                    // copied into a plain response so its message reaches collect.
                    if (it.success==true){
                        flow {
                            emit(NetService.api.userInfo())
                        }
                    }else {
                        flow {
                            // Only success and message are carried over, which is all collect
                            // reads for a failure.
                            emit(MapResponse<Any>().apply {
                                success = it.success
                                message = it.message
                            })
                        }
                    }
                }
                .onStart { showLoading() }
                .onCompletion { dismissLoading() }
                .catch { t-> ToastUtil.showToast(this@ProfileActivity,t.toString()) }
                .collect { map->
                    if (map.success==true){
                        // The screen closes only when the response holds a UserInfoBean under
                        // "user". Otherwise it stays open without a message.
                        val bean = map.`object`?.get("user")
                        if (bean is UserInfoBean){
                            // The local copy is updated before the bean is posted, so receivers of
                            // the event read the new values.
                            UserProvider.ins(this@ProfileActivity).updateUserInfo(bean)
                            EventBus.getDefault().post(bean)
                            finish()
                        }
                    }else ToastUtil.showToast(this@ProfileActivity,map.message)
                }
        }
    }

    override fun initDataBinding(): ActivityProfileUserBinding {
        return ActivityProfileUserBinding.inflate(layoutInflater)
    }
}
