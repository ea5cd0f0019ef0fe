/*
 * Shows breeding food lists in two swipeable tabs and lets the user switch to a search view over
 * them. Each tab holds a BreedFoodFragment whose petType is 1 or 2, so tab index plus one is the
 * pet type. Tapping the search field swaps the pager for a new BreedFoodSearchFragment in
 * frameLayout and turns the button into a cancel button. While search is showing, changing tabs
 * updates that fragment's pet type and refreshes it, and the keyboard's action key runs the
 * search. Cancel hides the search view, clears the field and brings back the pager.
 */
package com.selvenor.petalarm.ui.breed

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.breed.fragment.BreedFoodFragment
import com.selvenor.petalarm.ui.breed.fragment.BreedFoodSearchFragment
import com.selvenor.petalarm.widget.ViewPager1Delegate

import kotlinx.android.synthetic.main.activity_breed_eat_main.*

import module.base.BaseActivity
import module.base.BaseFragment
import module.util.InputUtil
import module.widget.MyPagerAdapter

/**
 * 包装的食物搜索功能
 */
class BreedEatActivityNew : BaseActivity() {
    /**
     * Order matters: position 0 is petType 1 and position 1 is petType 2, matching the index+1
     * mapping used for search.
     */
    private val mFragments = mutableListOf<BaseFragment>()
    private var mVpAdapter: MyPagerAdapter? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_breed_eat_main
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("nickname")
        var list = mutableListOf<CharSequence>(
            getString(R.string.string_catcat),
            getString(R.string.string_dogdog))

        //给ViewPager添加Fragment
        mFragments.add(BreedFoodFragment().put("petType",1))
        mFragments.add(BreedFoodFragment().put("petType",2))

        // 1. 设置View
        mVpAdapter = MyPagerAdapter(supportFragmentManager, mFragments, list)
        vpList.adapter = mVpAdapter
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        vpList.offscreenPageLimit = 1
        with(tabLayout) {
            // The tab layout is rebuilt from the same list as the pager titles, so tab i lines up
            // with page i.
            removeAllViews()

            list.forEach { item ->
                addView(TextView(context).also { tv ->
                    tv.text = item
                    tv.gravity = Gravity.CENTER
                })
            }
        }
        tabLayout.configTabLayoutConfig {
            onSelectViewChange = { v, isSelectPosList, reselect, fromUser -> }
            onSelectIndexChange = { v,isSelectPosList,reselect, fromUser ->
                val index: Int = isSelectPosList.first()
                vpList.setCurrentItem(index)
                if (frameLayout.visibility == View.VISIBLE) {
                    // Only done while search is visible; otherwise the tab change just moves the
                    // pager.
                    searchFragment?.setPetType1(index+1)
                    searchFragment?.refresh()
                }
            }
        }
        // 2. wrap
        ViewPager1Delegate(vpList, tabLayout)

        // Marks that focus came from a touch, so focus gained any other way does not open search.
        edtSearch.setOnTouchListener { v, _ ->
            isUserClicked = true
            v.performClick()
            // Returning false lets the EditText still handle the touch normally and take focus.
            false
        }

        edtSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus&&isUserClicked){
                showSearchFragment()
                // Reset so a later focus change without a touch does not reopen search.
                isUserClicked = false//恢复为false
            }
        }

        // 搜索按钮监听
        edtSearch.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEND
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action) {
                InputUtil.hideInputManager(mContext, edtSearch)
                // Does nothing if the search view has never been opened, because searchFragment is
                // still null.
                searchFragment?.search(edtSearch.text.trim().toString())
                true
            } else false
        }

        // 取消按钮监听
        btnSearch.setOnClickListener {
            // The same button is a search button until search opens and a cancel button after;
            // only the cancel state has an action.
            if (btnSearch.text == getString(R.string.btn_cancel)) {
                frameLayout.visibility = View.GONE
                vpList.visibility = View.VISIBLE
                InputUtil.hideInputManager(mContext, edtSearch)
                btnSearch.text = getString(R.string.btn_search)
                edtSearch.text.clear()
                edtSearch.clearFocus()
                // The search fragment is kept, so its text is cleared here for the next time it is
                // shown.
                searchFragment?.setSearchContent("")
            }
        }
    }

    /**
     * Set by the touch listener and read and cleared by the focus listener.
     */
    private var isUserClicked = false

    private var searchFragment: BreedFoodSearchFragment?=null

    private fun showSearchFragment() {
        // Read from the tab layout so the new search fragment gets the pet type of the tab showing
        // now.
        val index = tabLayout.currentItemIndex
        val manager = this.supportFragmentManager
        val transaction = manager.beginTransaction()

        // A fresh fragment replaces any earlier one in frameLayout each time search opens.
        val searchFragment = BreedFoodSearchFragment()
        this.searchFragment = searchFragment
        searchFragment?.put("petType",index+1)

        this.searchFragment?.let {  transaction.replace(R.id.frameLayout, it) }
        transaction.commit()
        frameLayout.visibility = View.VISIBLE
        vpList.visibility = View.GONE
        btnSearch.text = getString(R.string.btn_cancel)
    }

    val editTextView: EditText
        get() {
            return edtSearch
        }

}
