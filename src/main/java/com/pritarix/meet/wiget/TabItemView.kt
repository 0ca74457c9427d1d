/*
 * A single tab cell that inflates an icon with a count badge and swaps the icon between a
 * TabItem's two images as selection changes. setTabItem must run before setTabSelected, because
 * both read tabItem with a non-null assertion. Selection is also written to the view's own
 * isSelected state, which getTabSelected reports back.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pritarix.meet.R

class TabItemView : FrameLayout {

    lateinit var tabItemIcon: ImageView
    lateinit var tabItemNumber: TextView
    private var tabItem: TabItem? = null

    constructor(context: Context) : super(context){
        initView(context,null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initView(context,attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):super(context,attrs,defStyleAttr,defStyleRes){
        initView(context,attrs)
    }

    /**
     * Every constructor routes here, so both lateinit views are bound before any setter can touch
     * them.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_tab_item2,this)
        tabItemIcon = findViewById(R.id.iv)
        tabItemNumber = findViewById(R.id.tvNum)
    }

    fun setTabItem(item: TabItem){
        tabItem = item
        tabItemIcon.setImageResource(tabItem!!.resUnselectedID)
    }

    fun setTabSelected(selected:Boolean){
        if (selected){
            tabItemIcon.setImageResource(tabItem!!.resSelectedID)
        }else{
            tabItemIcon.setImageResource(tabItem!!.resUnselectedID)
        }
        // Setting the View's selected state lets state-based drawables or colours in the inflated
        // layout follow the tab.
        isSelected = selected
    }

    fun getTabSelected(): Boolean{
        return isSelected
    }

    fun setNumber(number:Int){
        // Values above 99 keep their digits and gain a plus sign, so 150 shows "150+", while 99
        // shows "99". Zero and negative values print unchanged.
        tabItemNumber.text = if (number <= 99) number.toString() else "$number+"
    }

    fun setIsDisplayNumber(isDisplay:Boolean){
        if (isDisplay){
            tabItemNumber.visibility = View.VISIBLE
        }else{
            // GONE rather than INVISIBLE, so a hidden badge takes no layout space.
            tabItemNumber.visibility = View.GONE
        }
    }
}
