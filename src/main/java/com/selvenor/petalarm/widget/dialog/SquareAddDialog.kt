/*
 * Shows a bottom sheet with two ways to create content, and both open PostQaEditActivity for a
 * result from the given activity. The "isPost" extra tells the editor which mode to use. The
 * request code tells the caller which choice came back.
 */
package com.selvenor.petalarm.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.social.PostQaEditActivity

import module.widget.dialog.DialogWrapperKotlin

import org.jetbrains.anko.internals.AnkoInternals

class SquareAddDialog(context: Context, val activity: Activity) : DialogWrapperKotlin(context) {


    init {
        val view = View.inflate(context, R.layout.dialog_add_post, null)
        ButterKnife.bind(this, view)
        contentView(view)
                .width(1f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)
    }



    @OnClick( R.id.btnAddPost, R.id.btnAddQA)
    fun onClick(view: View) {
        // The sheet is closed before either launch, so it is already gone when the caller resumes.
        dismiss()
        when (view.id) {
            // A post uses request code 40 with isPost true, and a Q&A uses 41 with isPost false,
            // so the activity's onActivityResult can tell them apart.
            R.id.btnAddPost->AnkoInternals.internalStartActivityForResult(activity,
                    PostQaEditActivity::class.java,
                    40,
                    arrayOf("isPost" to true))

            R.id.btnAddQA ->  AnkoInternals.internalStartActivityForResult(activity,
                    PostQaEditActivity::class.java,
                    41,
                    arrayOf("isPost" to false)
                    )
        }
    }

}
