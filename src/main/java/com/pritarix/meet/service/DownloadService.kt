/*
 * Android Service subclass with only an onBind override and no other lifecycle handling.
 */
package com.pritarix.meet.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class DownloadService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }
}
