/*
 * Sign-up screen where the back button closes the activity and the boy and girl options act as an
 * exclusive pair through their selected state.
 */
package com.pritarix.meet.activity

import android.os.Bundle
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.databinding.ActivityCreateUserBinding

class CreateUserActivity : BaseCActivity<ActivityCreateUserBinding>() {

    override fun initDataBinding(): ActivityCreateUserBinding {
        return ActivityCreateUserBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.setOnClickListener { finish() }
        // Each click selects its own view and clears the other one.
        binding.tvBoy.setOnClickListener {
            binding.tvBoy.isSelected = true
            binding.tvGirl.isSelected = false
        }
        binding.tvGirl.setOnClickListener {
            binding.tvGirl.isSelected = true
            binding.tvBoy.isSelected = false
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {

    }
}
