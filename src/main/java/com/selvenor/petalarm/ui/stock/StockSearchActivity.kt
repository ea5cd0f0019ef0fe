/*
 * Reuses the whole stock screen under a search layout: super.initData builds the same tabs, pages
 * and capacity fragment, and the search bar is wired up after that. Every edit stores the trimmed
 * text in the shared keyword and posts "event_bus_stock_change". The options menu is suppressed,
 * so the search icon does not show here.
 */
package com.selvenor.petalarm.ui.stock

import android.os.Bundle
import android.text.Editable
import android.view.KeyEvent
import android.view.Menu
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.selvenor.petalarm.R

import module.util.InputUtil
import module.widget.listener.SimpleTextChangedListener

import org.greenrobot.eventbus.EventBus

class StockSearchActivity : StockMainActivity() {
    companion object {
        /**
         * Lives in the companion, so it outlasts the activity and keeps the last typed text until
         * the field is edited again.
         */
        var keyword = ""
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_stock_search
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        toolbar.navigationIcon = null
        findViewById<TextView>(R.id.searchbarCancel).setOnClickListener {
            finish()
        }
        findViewById<RelativeLayout>(R.id.searchBarClear).setOnClickListener {
            // Clearing goes through the text watcher, which resets keyword to empty and posts the
            // change event.
            findViewById<EditText>(R.id.edtSearchStock).setText("")
            InputUtil.hideInputManager(mContext, findViewById<EditText>(R.id.edtSearchStock))
        }

        findViewById<EditText>(R.id.edtSearchStock).addTextChangedListener(object :
            SimpleTextChangedListener() {
            override fun afterTextChanged(s: Editable?) {
                keyword = s.toString().trim()
                setKeyword(keyword)
            }
        })

        // Search, Done, Send or an Enter key-down hides the keyboard and posts the change again;
        // returning true consumes the action, and false leaves other keys to default handling.
        findViewById<EditText>(R.id.edtSearchStock).setOnEditorActionListener { view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH
                || i == EditorInfo.IME_ACTION_DONE
                || i == EditorInfo.IME_ACTION_SEND
                || (null != keyEvent && KeyEvent.KEYCODE_ENTER == keyEvent.keyCode && KeyEvent.ACTION_DOWN == keyEvent.action)
            ) {
                InputUtil.hideInputManager(mContext, findViewById<EditText>(R.id.edtSearchStock))
                val searchText: String =
                    findViewById<EditText>(R.id.edtSearchStock).getText().toString().trim()
                setKeyword(searchText)
                true
            } else {
                false
            }
        }
    }

    private fun setKeyword(keywords: String) {
        EventBus.getDefault().post("event_bus_stock_change")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the menu from being shown, so the inherited search icon is not
        // offered inside the search screen.
        return false
    }
}
