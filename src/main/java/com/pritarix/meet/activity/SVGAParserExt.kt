/*
 * Adds to SVGAParser a decode from assets that first checks whether the named asset exists.
 */
package com.pritarix.meet.activity

import android.content.Context

import com.opensource.svgaplayer.SVGAParser
import com.pritarix.lib.utils.AssetsUtil

fun SVGAParser.decodeFromAssetsIfExists(name: String, callback: SVGAParser.ParseCompletion?,context: Context) {
    // A missing asset goes straight to onError; a null callback means nothing is reported.
    if (AssetsUtil.isFileExists(name,context)) {
        decodeFromAssets(name, callback)
    } else {
        callback?.onError()
    }
}
