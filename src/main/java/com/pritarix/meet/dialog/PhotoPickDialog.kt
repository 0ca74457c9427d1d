/*
 * Bottom sheet for choosing camera or photo library as the image source, laid out at full width
 * with BottomDialogAnimation. Each choice notifies the OnPickClick set through
 * setOnPickClickListener and then dismisses, while cancel only dismisses.
 */
package com.pritarix.meet.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.pritarix.lib.BaseDialog
import com.pritarix.meet.R
import com.pritarix.meet.databinding.DialogPhotoPickBinding

class PhotoPickDialog(context: Context) : BaseDialog<DialogPhotoPickBinding>(context) {

    /**
     * Null until setOnPickClickListener runs; until then, both choice rows still dismiss but
     * notify nobody.
     */
    private var onPickClick: OnPickClick? = null

    override fun initDialog() {
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Re-apply the modified layout params to the window
        window?.attributes = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.BottomDialogAnimation


        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvCamera.setOnClickListener {
            onPickClick?.onCameraClick()
            dismiss()
        }

        binding.tvPhotos.setOnClickListener {
            onPickClick?.onPhotoClick()
            dismiss()
        }
    }

    fun setOnPickClickListener(listener: OnPickClick) {
        onPickClick = listener
    }

    /**
     * Supplied by the caller; each tap calls exactly one of these methods, the one matching the
     * tapped row.
     */
    interface OnPickClick {
        fun onCameraClick()
        fun onPhotoClick()
    }

    override fun setDefaultBinding(): DialogPhotoPickBinding {
        return DialogPhotoPickBinding.inflate(layoutInflater)
    }
}
