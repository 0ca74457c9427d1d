/*
 * Declares a class built from a list of views that it does not store as a property.
 */
package com.pritarix.meet.adapter

import android.view.View

class DetailHeaderPageAdapter(views:List<View>)
