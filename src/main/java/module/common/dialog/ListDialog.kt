package module.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvivan.keepPet.R
import module.ext.dp2px
import module.util.DimenUtil
import module.util.ResUtil
import module.util.ViewUtil
import module.widget.MyRVAdapter
import module.widget.dialog.DialogWrapperKotlin

/**
 * Shows icon-and-text rows in an undimmed dialog that showAsDropDown places above an anchor view.
 * The adapter holds one placeholder per icon id. Each holder reads the icon and the text at its
 * position from the two parallel lists, so mItemTexts needs an entry for every icon. Row taps go
 * to the listener with the position.
 */
class ListDialog constructor(val context: Context, private val mItemIconIds: List<Int>,
                             private val mItemTexts: List<String>) : DialogWrapperKotlin(context) {

    /**
     * 152 dp in pixels, used both as the dialog width and to line the dialog's right edge up with
     * the anchor's.
     */
    private var mWidth = 152f.dp2px()

    @BindView(R.id.rvList)
    lateinit var rvList: RecyclerView

    private var listener: DialogInterface.OnClickListener? = null

    private val mListAdapter: MyRVAdapter<Any>

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.dialog_year_list, null)

        ButterKnife.bind(this, view)

        contentView(view).width(mWidth).dimAmount(0f)

        // one placeholder item per icon; the holder reads icon and text by position
        mListAdapter = object : MyRVAdapter<Any>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListViewHolder {
                return ListViewHolder(parent)
            }
        }.apply {
            // The row count comes from the icon list, not from the text list.
            repeat(mItemIconIds.size) {
                add(Any())
            }
        }

        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = mListAdapter
    }

    /**
     * Takes x as the anchor's screen left plus its width minus mWidth. With the anchor at 100 px,
     * 300 px wide, and mWidth 456 px, x is -56. Takes y as the anchor's screen top minus 40 dp per
     * row, a further 42 dp and the status bar height, so three rows move it up 162 dp plus the
     * status bar.
     */
    fun showAsDropDown(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        showAtLocation(
                location[0] + anchor.measuredWidth - mWidth,
                location[1] - mItemIconIds.size * 40f.dp2px() - 42f.dp2px() - DimenUtil.getStatusBarHeight(context))
    }

    fun setOnItemClickListener(l: DialogInterface.OnClickListener): ListDialog {
        this.listener = l
        return this
    }

     inner class ListViewHolder(parent: ViewGroup) :
            MyRVAdapter.MyBaseViewHolder<Any>(parent, R.layout.item_rv_dialog_list) {

        private val textView = itemView as TextView

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun setData(position: Int, data:Any?) {
            // Throws if mItemTexts is shorter than mItemIconIds.
            ViewUtil.setDrawableLeft(textView, ResUtil.getDrawable(context, mItemIconIds[position]))
            textView.text = mItemTexts[position]
        }

        override fun onItemClick(position: Int) {
            listener?.onClick(raw, position)
        }

    }

}
