/*
 * Holds two tab fragments in one container and switches between them by showing one and hiding the
 * others. A bottom dialog leads to the post and question editor. initData loads the square
 * fragment first. Clicks on the bottom bar go through onClick to changeView, which restyles the
 * tab labels and icons and then calls loadFragment with a fixed tag. Fragments are looked up by
 * tag, so each one is added once and after that is only shown or hidden.
 */
package com.selvenor.petalarm.ui.square

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.OnClick
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.fragment.SquareFragment
import com.selvenor.petalarm.ui.social.PostQaEditActivity
import com.selvenor.petalarm.ui.user.UserProfileFragment
import com.selvenor.petalarm.widget.ColorManager
import module.base.BaseActivity
import module.widget.dialog.DialogWrapperKotlin
import org.jetbrains.anko.startActivityForResult

class SquareActivity : BaseActivity() {
    /**
     * Both instances are created with the activity. One is used only when its tag is not yet in
     * the fragment manager.
     */
    private val squareFragment = SquareFragment()
    private val personalFragment = UserProfileFragment()

    override fun getContentViewId(): Int = R.layout.activity_square
    override fun initData(savedInstanceState: Bundle?) {
        loadFragment(squareFragment, "FragmentA")
    }

    @OnClick(R.id.llSquare, R.id.llPersonal, R.id.llAdd)
    fun onClick(view: View) {
        when(view.id){
            R.id.llSquare->{
                changeView(true)
            }
            R.id.llPersonal->{
                changeView(false)
            }
            R.id.llAdd->{
                AddDialog(mContext).canceledOnTouchOutside(true).cancelable(true).show()
            }
        }
    }

    /**
     * The selected tab gets the ColorManager.zhuse colour, 12sp text and a selected icon. The
     * other tab gets the middle text colour, 10sp text and an unselected icon.
     */
    fun changeView(isSquare: Boolean){
        if (isSquare) {
            findViewById<TextView>(R.id.tvSquare).setTextColor(ColorManager.zhuse)
            findViewById<TextView>(R.id.tvPersonal).setTextColor(getColor(R.color.color_text_middle))
            findViewById<TextView>(R.id.tvSquare).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(R.id.tvPersonal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            findViewById<ImageView>(R.id.ivSquare).setImageResource(R.drawable.ic_square_selected)
            findViewById<ImageView>(R.id.ivPersonal).setImageResource(R.drawable.ic_personal_normal)
        } else {
            findViewById<TextView>(R.id.tvPersonal).setTextColor(ColorManager.zhuse)
            findViewById<TextView>(R.id.tvSquare).setTextColor(getColor(R.color.color_text_middle))
            findViewById<TextView>(R.id.tvPersonal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(R.id.tvSquare).setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            findViewById<ImageView>(R.id.ivSquare).setImageResource(R.drawable.ic_square_unselect)
            findViewById<ImageView>(R.id.ivPersonal).setImageResource(R.drawable.ic_personal_selected)
        }
        if (isSquare){
            switchToFragmentSquare()
        } else {
            switchToFragmentProfile()
        }
    }

    /**
     * For example, on the first switch to profile, "FragmentB" is not found, so personalFragment
     * is added. On later switches the existing fragment is shown. Either way, a separate
     * transaction then hides every fragment with a different tag.
     */
    private fun loadFragment(fragment: Fragment, tag: String) {
        val targetFragment = supportFragmentManager.findFragmentByTag(tag)
        if (targetFragment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, tag)
                .commit()
        } else {
            supportFragmentManager.beginTransaction()
                .show(targetFragment)
                .commit()
        }
        hideOtherFragments(tag)
    }

    /**
     * Every fragment the manager holds is checked. A fragment with no tag is hidden too, because
     * null never equals the given tag.
     */
    private fun hideOtherFragments(tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment.tag != tag) {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    fun switchToFragmentSquare() {
        loadFragment(squareFragment, "FragmentA")
    }

    fun switchToFragmentProfile() {
        loadFragment(personalFragment, "FragmentB")
    }

    inner class AddDialog: DialogWrapperKotlin{
        constructor(mContext: Context):super(mContext){
            val msgView = this@SquareActivity.inflater.inflate(R.layout.dialog_add_post, null)
            // Binding runs on the inflated view before it becomes the content, so clicks on the
            // three buttons reach onClick below.
            ButterKnife.bind(this, msgView)
            contentView(msgView)
                .width(1f)
                .gravity(Gravity.BOTTOM)
                .animations(R.style.dialog_anim_bottom)
        }

        @OnClick(R.id.rlClose, R.id.btnAddPost, R.id.btnAddQA)
        fun onClick(view: View) {
            // Dismissal comes before the when, so every button closes the dialog. The editor is
            // then started from the outer activity.
            this@AddDialog.dismiss()
            when(view.id){
                R.id.rlClose -> {
                    this@AddDialog.dismiss()
                }
                R.id.btnAddPost -> {
                    // Both buttons open the same editor. The isPost extra and the request code (40
                    // here, 41 below) tell the two launches apart.
                    startActivityForResult<PostQaEditActivity>(requestCode = 40,
                        "isPost" to true)
                }
                R.id.btnAddQA -> {
                    startActivityForResult<PostQaEditActivity>(requestCode = 41,
                        "isPost" to false)
                }
            }
        }

    }
}
