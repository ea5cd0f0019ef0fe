/*
 * Hosts the medical record list and a pet picker above it. Tapping a pet stores its id in
 * selectPetId and posts a refresh event. MedicalRecordListFragment receives that event and
 * reloads, reading selectPetId back from this activity. The add button runs PetModel.autoAddPet
 * first and then opens the record editor for the selected pet.
 */
package com.selvenor.petalarm.ui.medical

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import butterknife.OnClick
import com.hjq.language.MultiLanguages
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import com.selvenor.petalarm.widget.PetListRecyclerView
import module.base.BaseActivity
import module.bean.PetBean
import org.greenrobot.eventbus.EventBus

class MedicalMainActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_medical_main
    }

    /**
     * Read by MedicalRecordListFragment.getData through a cast of its activity; stays 0 until a
     * pet is tapped.
     */
    var selectPetId: Int = 0

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.string_medical_title))
        // Only the English app language swaps in the English variant of the header picture.
        if ("en" == MultiLanguages.getAppLanguage(mContext).language) {
            findViewById<ImageView>(R.id.ivPetParent).setImageResource(R.drawable.ic_js_pic_english)
        }
        // The list fragment is placed into layout_replace, and its queries depend on selectPetId
        // in this activity.
        supportFragmentManager.beginTransaction()
            .replace(R.id.layout_replace, MedicalRecordListFragment()).commit()

        findViewById<PetListRecyclerView>(R.id.recyclerViewPet).setOnItemClickListener(object :
            PetListRecyclerView.OnItemClickListener {
            override fun onItemClick(item: PetBean) {
                selectPetId = item.id
                // selectPetId is assigned before the event is posted, so the refresh the fragment
                // starts queries the newly chosen pet.
                EventBus.getDefault().post("event_bus_medical_refresh")
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for PetModel.requestCode reloads the pet strip, whatever the resultCode.
        if (requestCode == PetModel.requestCode) {
            findViewById<PetListRecyclerView>(R.id.recyclerViewPet).getPetList()
        }
    }

    @OnClick(R.id.icAdd)
    fun onClick(view: View) {
        when (view.id) {
            R.id.icAdd -> {
                // The editor opens only from the autoAddPet callback; selectPetId is passed as it
                // stands, so it is 0 if no pet was tapped.
                PetModel.autoAddPet(mContext) {
                    MedicalRecordEditActivity.start(
                        this@MedicalMainActivity,
                        selectPetId,
                        0
                    )
                }
            }

        }
    }
}
