/*
 * A horizontal bar that builds TabItemView children from TabItems and lets selectedTab keep
 * exactly one tab marked. Each child gets a click listener that maps the clicked view back to its
 * child index. That index goes to selectedTab(index), which clears every tab, marks the chosen one
 * and notifies the selection listener. Badges are also addressed by child index through
 * setDisplayTag, so indexes follow the order of addItem calls.
 */
package com.pritarix.meet.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children

class TabView: LinearLayoutCompat {

    private val tabItemList = ArrayList<TabItem>()
    private var onTabSelected: ((Int)-> Unit)? = null
    private var onTabClickAgain: ((Int)->Unit)? = null

    constructor(context: Context) : super(context){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        initView()
    }

    private fun initView(){
        gravity = Gravity.CENTER

    }

    fun addItem(resUnselectedID: Int,resSelectedID: Int,isShow:Boolean = true){
        addItem(TabItem(resUnselectedID,resSelectedID),isShow)
    }

    fun addItem(tabItem:TabItem,isShow:Boolean){
        tabItemList.add(tabItem)
        addView(genTabItemView(tabItem,isShow))
    }

    private fun genTabItemView(tabItem: TabItem,isShow:Boolean):View{
        val tabItemView = TabItemView(context)
        val lp = LayoutParams(0,LayoutParams.MATCH_PARENT)
        // A zero width with zero weight hides the tab, but it stays a child, so later tabs keep
        // their indexes.
        lp.weight = if (isShow) 1f else 0f
        tabItemView.layoutParams = lp
        tabItemView.setTabItem(tabItem)
        // New tabs always start unselected; a selection appears only after selectedTab runs.
        tabItemView.setTabSelected(false)
        tabItemView.setOnClickListener {
            selectedTab(it)
        }
        return tabItemView
    }

    fun selectedTab(view:View){
        // A view that is not a child of this bar matches nothing, so the call has no effect.
        children.forEachIndexed { index, it ->
            if (view == it){
                selectedTab(index)
            }
        }
    }

    /**
     * An out-of-range index clears every tab and skips the listener. Selecting the tab that is
     * already selected fires the listener again.
     */
    fun selectedTab(index:Int){
        unselectedAllTab()
        children.forEachIndexed { i, view ->
            if (i == index && view is TabItemView){
                view.setTabSelected(true)
                onTabSelected?.invoke(index)
            }
        }
    }



    private fun unselectedAllTab(){
        children.forEach {
            if (it is TabItemView){
                it.setTabSelected(false)
            }
        }
    }

    /**
     * The call only acts on a TabItemView at that index and silently ignores other indexes.
     */
    fun setDisplayTag(index:Int,number:Int,isDisplay:Boolean){
        children.forEachIndexed { i, it ->
            if (index == i && it is TabItemView){
                it.setNumber(number)
                it.setIsDisplayNumber(isDisplay)
            }
        }
    }

    fun setOnTabSelectedListener(listener: (Int)-> Unit){
        onTabSelected = listener
    }


    fun setOnTabClickAgainListener(listener:(Int)-> Unit){
        onTabClickAgain = listener
    }
}
