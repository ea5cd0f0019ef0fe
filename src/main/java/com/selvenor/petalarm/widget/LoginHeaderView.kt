/*
 * Supplies a "not logged in" list item for an EasyRecyclerView that runs onLoginClick when tapped,
 * and updateHeight lets the host resize it later.
 */
package com.selvenor.petalarm.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.selvenor.petalarm.R

class LoginHeaderView(private val onLoginClick: ()->Unit) : RecyclerArrayAdapter.ItemView {

    private lateinit var rootView: ViewGroup

    override fun onCreateView(parent: ViewGroup): View {
        rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_easyrecyclerview_not_login, parent, false) as ViewGroup
        val height = parent.height
        // The parent's height is 0 before layout, so 1000 px is used until updateHeight gives a
        // real value.
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                if(height > 0) height else 1000)
        rootView.setOnClickListener {
            onLoginClick()
        }
        return rootView
    }

    fun updateHeight(height: Int) {
        // Calls made before onCreateView are ignored, since rootView does not exist yet.
        if (::rootView.isInitialized) {
            rootView.layoutParams.height = height
            rootView.requestLayout()
        }
    }

    override fun onBindView(headerView: View) {
    }

    override fun equals(other: Any?): Boolean {
        // Any two instances are equal, and hashCode is class-based to match.
        if (other is LoginHeaderView) {
            return true
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
