/*
 * Builds a preview page with three sections (pendants, cards and backs) from one getPersonalize
 * call, and links each section's "more" text to IndividuationActivity. initData wires the three
 * links, each setting a different choseCurrentItem index on one shared Intent. initDataLazy
 * fetches the data and, for each section, hides the header and list when that list is null or
 * empty. Non-empty sections get their grid, spacing and padding set up and are filled into their
 * own adapter, with pendants and cards capped at six items and backs shown in full.
 */
package com.selvenor.petalarm.ui.user.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.petalarm.R
import com.selvenor.petalarm.ui.user.IndividuationActivity
import module.base.BaseFragment
import module.bean.UserPersonalizeListBean
import module.ext.dp2px
import module.ext.ioScheduler
import module.ext.myToast
import module.net.getApi
import module.net.exception.ErrorTransformer
import module.util.ResUtil
import module.widget.LinearItemDecoration

class IndividuationFragment : BaseFragment() {
    /**
     * Each of the three adapters is attached to its RecyclerView only when that section has data.
     */
    private val listAdapter = PendentsAdapter()
    private val cardsAdapter = CardsAdapter()
    private val backsAdapter = BacksAdapter()

    override fun getContentViewId() = R.layout.item_personalize_list

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        super.initData(view, savedInstanceState)
        // One Intent is shared by all three links, and each click overwrites choseCurrentItem (0
        // for pendants, 1 for cards, 2 for backs) just before starting the activity, so the
        // clicked link's value is the one sent.
        val intent = Intent(mContext, IndividuationActivity::class.java)
        requireView().findViewById<TextView>(R.id.tvPendentsMore).setOnClickListener {
            intent.putExtra("choseCurrentItem", 0)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tvCardMore).setOnClickListener {
            intent.putExtra("choseCurrentItem", 1)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tvBacksMore).setOnClickListener {
            intent.putExtra("choseCurrentItem", 2)
            startActivity(intent)
        }
    }

    override fun initDataLazy(view: View?, savedInstanceState: Bundle?) {
        super.initDataLazy(view, savedInstanceState)
        getApi().getPersonalize()
            .compose(ioScheduler())
            .compose(ErrorTransformer<UserPersonalizeListBean>())
            .doFinally { }
            .subscribe({ t ->
                requireView().findViewById<LinearLayout>(R.id.llPendants).visibility =
                    if (t.pendants != null && !t.pendants.isEmpty()) View.VISIBLE else View.GONE
                // Uses the same null-or-empty test as the llPendants header above, so a section's
                // title and grid appear or hide together; the cards and backs pairs below follow
                // the same rule.
                requireView().findViewById<RecyclerView>(R.id.recyclerViewPendents).visibility =
                    if (t.pendants != null && !t.pendants.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<LinearLayout>(R.id.llCards).visibility =
                    if (t.cards != null && !t.cards.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewCards).visibility =
                    if (t.cards != null && !t.cards.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<LinearLayout>(R.id.llBacks).visibility =
                    if (t.backs != null && !t.backs.isEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerViewBacks).visibility =
                    if (t.backs != null && !t.backs.isEmpty()) View.VISIBLE else View.GONE
                val rvPendants = requireView().findViewById<RecyclerView>(R.id.recyclerViewPendents)
                // The grid is set up only when the section has items, so an empty section's
                // RecyclerView never gets an adapter or layout manager here.
                if (t.pendants != null && !t.pendants.isEmpty()) {
                    rvPendants.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(22f).toInt()))
                    rvPendants.layoutManager = GridLayoutManager(rvPendants.context, 3)
                    val px = ResUtil.getDimen(mContext, R.dimen.list_padding)
                    rvPendants.setPadding(px, px, px, px)
                    // Show at most six items in the preview
                    if (t.pendants.size > 6) {
                        listAdapter.addAll(t.pendants.subList(0, 6))
                    } else {
                        listAdapter.addAll(t.pendants)
                    }
                    rvPendants.adapter = listAdapter
                }

                val rvCards = requireView().findViewById<RecyclerView>(R.id.recyclerViewCards)
                if (t.cards != null && !t.cards.isEmpty()) {
                    rvCards.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(7f).toInt()))
                    rvCards.layoutManager = GridLayoutManager(rvCards.context, 2)
                    val px = ResUtil.getDimen(mContext, R.dimen.list_padding)
                    rvCards.setPadding(px, px, px, px)
                    // Same six-item cap as pendants: 9 cards show only the first 6 (indices 0 to
                    // 5), while 4 cards all show.
                    if (t.cards.size > 6) {
                        cardsAdapter.addAll(t.cards.subList(0, 6))
                    } else {
                        cardsAdapter.addAll(t.cards)
                    }
                    rvCards.adapter = cardsAdapter
                }

                val rvBacks = requireView().findViewById<RecyclerView>(R.id.recyclerViewBacks)
                if (t.backs != null && !t.backs.isEmpty()) {
                    rvBacks.addItemDecoration(LinearItemDecoration().lineWidth(dp2px(7f).toInt()))
                    rvBacks.layoutManager = GridLayoutManager(rvBacks.context, 3)
                    val px = ResUtil.getDimen(mContext, R.dimen.list_padding)
                    rvBacks.setPadding(px, px, px, px)
                    // Unlike pendants and cards, backs are added without a cap, so the preview
                    // shows every back returned.
                    backsAdapter.addAll(t.backs)
                    rvBacks.adapter = backsAdapter
                }
            }, { it: Throwable ->
                it.printStackTrace()
                // On error no section view is shown or hidden, so each keeps the visibility it
                // already had.
                it.message?.myToast()
            })
    }


}
