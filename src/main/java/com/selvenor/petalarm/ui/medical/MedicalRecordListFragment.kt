/*
 * Shows a paged list of medical records for the pet selected in MedicalMainActivity. getData loads
 * one page per call, clears the list on page 1 and stops paging when a page has fewer than 10
 * items. A reload starts from the "event_bus_medical_refresh" message or from a RESULT_OK on
 * request code 30, which the row's edit button uses. Each row shows the record's text fields and a
 * horizontal strip of thumbnails. initDataLazy computes the thumbnail size and ImageViewHolder
 * applies it.
 */
package com.selvenor.petalarm.ui.medical

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.OnClick
import com.jude.easyrecyclerview.adapter.BaseViewHolder
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.main.model.PetModel
import module.base.BaseListFragment
import module.bean.MedicalRecordBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.ext.viewLargeImage
import module.net.exception.ErrorTransformer
import module.net.getApi
import module.util.DimenUtil
import module.util.TimeUtil
import module.util.image.ImageManager
import module.widget.LinearItemDecoration
import module.widget.MyRVAdapter

class MedicalRecordListFragment : BaseListFragment<MedicalRecordBean>() {
    override fun onMsgReceived(msg: String) {
        super.onMsgReceived(msg)
        // The string must match the one MedicalMainActivity posts when a pet is tapped.
        when (msg) {
            "event_bus_medical_refresh" -> {
                rvList.setRefreshing(true, true)
            }
        }
    }

    override fun onCreateVH(parent: ViewGroup, viewType: Int): ListViewHolder {
        return ListViewHolder(parent)
    }


    override fun initDataLazy(view: View, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        //计算图片宽高
        imageWidth = (DimenUtil.getScreenWidth(mContext) -
                getDimensionById(R.dimen.list_padding) * 2 * 2 - dp2px(13f) * 3) / 3
        // Thumbnail width fits three per row: the screen width less four list paddings and three
        // 13dp gaps, divided by 3. For example, a 1080 px screen with 30 px padding and a 39 px
        // gap gives (1080-120-117)/3 = 281 px. The height is 281*120/100 = 337 px by integer
        // division.
        imageHeight = imageWidth * 120 / 100
        rvList.addItemDecoration(
            LinearItemDecoration().lineWidthH(dp2px(16f))
                .showStart(true)
        )

    }

    /**
     * ImageViewHolder reads these when it is created, so they must be set before rows are bound;
     * until then they are 0.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0


    override fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            // A refresh restarts at page 1, and that later makes the success handler clear the old
            // rows.
            page = 1
        }
        // The fragment must be hosted by MedicalMainActivity, otherwise this cast throws.
        getApi().medicalRecordList((activity as MedicalMainActivity).selectPetId, page)
            .compose(ioScheduler())
            .compose(ErrorTransformer())
            .doFinally {
                // Runs on both success and error, so the refresh indicator always stops.
                rvList.setRefreshing(false)
            }
            .subscribe(
                {
                    val mAdapter = mListAdapter
                    if (page == 1) mAdapter.clear()
                    if (it != null) mAdapter.addAll(it)
                    // A short page marks the end. For example, 7 items on page 2 calls stopMore,
                    // and page still advances to 3.
                    if (it.size < 10) mAdapter.stopMore()
                    // page only advances on success, so a failed load retries the same page.
                    page = page + 1
                    mAdapter.notifyDataSetChanged()
                },
                {
                    it.printStackTrace()
                    if (it.message != null) myToast(it.message!!)
                    // pauseMore halts automatic loading after an error rather than ending the
                    // list.
                    mListAdapter.pauseMore()
                }
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 30 is the request code that the row's edit button passes to MedicalRecordEditActivity.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            rvList.setRefreshing(true, true)
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * An inner class, so it can reach the fragment's adapter, thumbnail size and mThis.
     */
    inner class ListViewHolder(viewGroup: ViewGroup) :
        BaseViewHolder<MedicalRecordBean>(viewGroup, R.layout.item_rv_medical_record_list) {
        /**
         * Each row holder keeps its own image adapter and refills it on every bind.
         */
        private var listAdapter: MyRVAdapter<String>
        private val tvTime: TextView
        private val tvPetName: TextView
        private val rvList: RecyclerView
        private val tvHospital: TextView
        private val tvSymptom: TextView
        private val tvDiagnosis: TextView
        private val tvTreatment: TextView
        private val tvRemark: TextView

        @OnClick(R.id.btnEdit)
        fun onClick(view: View) {
            when (view.id) {
                R.id.btnEdit -> {
                    // The record is looked up by getDataPosition at click time, so a recycled
                    // holder edits the row it currently shows.
                    MedicalRecordEditActivity.start(
                        mThis,
                        mListAdapter.getItem(getDataPosition()).pet_id,
                        mListAdapter.getItem(getDataPosition()),
                        30
                    )
                }
            }
        }


        init {
            tvTime = itemView.findViewById(R.id.tvTime)
            tvPetName = itemView.findViewById(R.id.tvPetName)
            rvList = itemView.findViewById(R.id.rvList)
            tvHospital = itemView.findViewById(R.id.tvHospital)
            tvSymptom = itemView.findViewById(R.id.tvSymptom)
            tvDiagnosis = itemView.findViewById(R.id.tvDiagnosis)
            tvTreatment = itemView.findViewById(R.id.tvTreatment)
            tvRemark = itemView.findViewById(R.id.tvRemark)

            // Binding btnEdit to onClick relies on the ListViewHolder binding class in the same
            // package.
            ButterKnife.bind(this, itemView)
            listAdapter = object : MyRVAdapter<String>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): ImageViewHolder {
                    return ImageViewHolder(parent)
                }
            }
            rvList.addItemDecoration(
                LinearItemDecoration().lineWidth(dp2px(16f))
            )
            rvList.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            rvList.adapter = listAdapter
        }

        override fun setData(data: MedicalRecordBean) {
            // happen_at is in seconds; multiplying by 1000L makes the product a Long, so a value
            // like 1,700,000,000 does not overflow Int.
            tvTime.text = TimeUtil.long2String("yyyy-MM-dd", data.happen_at * 1000L)
            tvPetName.text = PetModel.getPetBeanById(data.pet_id).name
            // Clearing first keeps images from a previously bound record out of a recycled row.
            listAdapter.clear()
            listAdapter.addAll(data.images)
            listAdapter.notifyDataSetChanged()
            tvHospital.text = getContent(data.hospital)
            tvSymptom.text = getContent(data.symptom)
            tvDiagnosis.text = getContent(data.diagnosis)
            tvTreatment.text = getContent(data.treatment)
            tvRemark.text = getContent(data.info)
        }

        /**
         * Null or empty text shows the R.string.empty placeholder; otherwise the text is shown as
         * it is.
         */
        private fun getContent(data: String?): String {
            return if (TextUtils.isEmpty(data)) getString(R.string.empty)
            else data!!
        }

        inner class ImageViewHolder(viewGroup: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<String>(viewGroup, R.layout.item_rv_medical_record_list_image) {
            private val ivImage: ImageView

            init {
                ivImage = itemView.findViewById(R.id.ivImage)
                // The item root is resized to the computed thumbnail size each time a holder is
                // created.
                val layoutParams = itemView.layoutParams
                layoutParams.width = imageWidth
                layoutParams.height = imageHeight
            }


            override fun setData(position: Int, data: String?) {
                ImageManager.load(
                    data,
                    ivImage,
                    imageWidth,
                    imageHeight,
                    dp2px(8f)
                )
            }


            override fun onItemClick(position: Int) {
                // The viewer gets the full image list of this record plus the tapped index.
                viewLargeImage(this@MedicalRecordListFragment, listAdapter.allData, position)
            }

        }

    }
}
