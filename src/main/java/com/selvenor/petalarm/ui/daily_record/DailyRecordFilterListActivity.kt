/*
 * Lets the user pick a record type in a FilterFragment, then shows that type's records in a
 * RecordAllFragment in the same container. The pet id from the "key_id" extra goes to the filter
 * fragment and to the edit dialog. The toolbar button switches back to the filter; it is hidden
 * there and shown on the record list. Images chosen after showRecordEditDialog reach the open
 * dialog through onImageSelected, and a save posts a refresh event on the EventBus.
 */
package com.selvenor.petalarm.ui.daily_record

import android.os.Bundle
import android.view.View

import com.luck.picture.lib.entity.LocalMedia
import com.selvenor.petalarm.R
import com.selvenor.petalarm.manager.LanguageUtils
import com.selvenor.petalarm.ui.daily_record.dialog.DailyRecordEditDialog
import com.selvenor.petalarm.ui.daily_record.fragment.FilterFragment
import com.selvenor.petalarm.ui.daily_record.fragment.RecordAllFragment
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.button.ThemeColorButton

import module.base.BaseActivity
import module.bean.DailyRecordListBeanNew
import module.bean.TypeBean
import module.ext.showChooseImageDialog

import org.greenrobot.eventbus.EventBus

class DailyRecordFilterListActivity : BaseActivity() {

    /**
     * Stays 0 when the intent has no "key_id" extra.
     */
    var pet_id = 0

    /**
     * The same instance is kept, so returning to the filter reuses its callback rather than
     * building a new fragment.
     */
    private var filterFragment: FilterFragment? = null
    private var editDialog: DailyRecordEditDialog? = null

    override fun getContentViewId(): Int {
        return R.layout.common_toolbar_fragment
    }

    override fun initData(savedInstanceState: Bundle?) {
        pet_id = intent.getIntExtra("key_id", pet_id)

        setTitle(getString(R.string.btn_filter))

        filterFragment = FilterFragment().put("key_id", pet_id) as FilterFragment
        // The chosen type's id filters the list, and its localized name becomes the screen title.
        filterFragment?.callback = { bean: TypeBean ->
            showRecordFragment(bean.id, LanguageUtils.getLocalizedString(bean.name, bean.nameft, bean.nameen))
        }
        addChildFragment(R.id.flContainer, filterFragment!!)

        findViewById<ThemeColorButton>(R.id.toolbarComplete).text = getString(R.string.btn_filter)
        findViewById<ThemeColorButton>(R.id.toolbarComplete).setOnClickListener {
            showFilterFragment()
        }
    }

    private fun showFilterFragment() {
        setTitle(getString(R.string.btn_filter))

        filterFragment?.run {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, this)
                .commit()
        }

        findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.GONE
    }

    private fun showRecordFragment(type: Int, name: String) {
        setTitle(name)

        // A new fragment is built for each selection, so the list always starts from the chosen
        // type.
        val fragment = RecordAllFragment().apply { this.type = type }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.flContainer, fragment)
            .commit()

        findViewById<ThemeColorButton>(R.id.toolbarComplete).visibility = View.VISIBLE
    }

    fun showRecordEditDialog(bean: DailyRecordListBeanNew) {
        // The dialog is kept in a field so onImageSelected can add images to it later.
        editDialog = DailyRecordEditDialog(mContext, pet_id).apply {
            setImageCallback {
                showChooseImageDialog(
                    dContext,
                    { selectImageCamera() },
                    { selectImageGallery(it) }
                )
            }
            setSaveCallback { EventBus.getDefault().post("event_bus_js_refresh") }
            setRecordBean(bean)
            petBean = PetModel.getPetBeanById(pet_id)
            show()
        }
    }

    override fun onImageSelected(paths: MutableList<String>, list: MutableList<LocalMedia>) {
        super.onImageSelected(paths, list)

        // If no dialog was ever opened, the chosen images are dropped.
        editDialog?.addImages(paths)
    }

}
