/*
 * Opens an activity that builds a fragment by reflection from its class name and shows it in
 * R.id.container with the given arguments bundle. starts puts the title, the class name and the
 * bundle into the intent as extras. initData reads the class name and bundle back from those
 * extras.
 */
package module.common.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.torvivan.keepPet.R
import module.base.BaseActivity
import org.jetbrains.anko.startActivity

/** A toolbar over one fragment, named by class and given its arguments. */
class ToolbarFragmentActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun starts(context: Context, title: String?, fragmentClassName: String, bundle: Bundle?) {
            context.startActivity<ToolbarFragmentActivity>("title" to title, "fragment" to fragmentClassName, "args" to bundle)
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_toolbar_fragment

    override fun initData(savedInstanceState: Bundle?) {
        // Runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, so adding a new one here would stack a duplicate.
        if (savedInstanceState == null) {
            // The named class needs a public no-argument constructor and must be a Fragment, or
            // the reflection call or the cast throws. A missing extra throws NullPointerException
            // through the !! operator.
            val fragment = Class.forName(intent.getStringExtra("fragment")!!).newInstance() as Fragment
            fragment.arguments = intent.getBundleExtra("args")
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }
}
