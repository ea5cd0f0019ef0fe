/*
 * Binds one pet-choice list row to its holder: the constructor looks up seven row views by id and
 * stores them in the holder's fields. The lookups use ids from both the petalarm and keepPet
 * resource classes. unbind() later nulls those fields and can run only once.
 */
package com.selvenor.petalarm.widget.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.selvenor.petalarm.R

class `HomePetChoseDialog$ListViewHolder_ViewBinding`(target: HomePetChoseDialog.ListViewHolder, source: View) : Unbinder {
    private var target: HomePetChoseDialog.ListViewHolder? = target

    /**
     * Each findRequiredViewAsType call throws if the id is missing or the view has a different
     * type, and names the quoted field in the error, so a broken row layout fails at bind time.
     */
    init {
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar_1, "field \'ivAvatar\'", ImageView::class.java)
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field \'ivChose\'", ImageView::class.java)
        target.tvName = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvName, "field \'tvName\'", TextView::class.java)
        target.tvDuration = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvDuration, "field \'tvDuration\'", TextView::class.java)
        target.tvGender = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvGender, "field \'tvGender\'", TextView::class.java)
        target.tvType = Utils.findRequiredViewAsType(source, com.torvivan.keepPet.R.id.tvType, "field \'tvType\'", TextView::class.java)
        target.tvDeath = Utils.findRequiredViewAsType(source, R.id.tvDeath, "field \'tvDeath\'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")!!

        // Clearing target before the fields makes a second unbind() fail at the check above.
        this.target = null

        target.ivAvatar = null
        target.ivChose = null
        target.tvName = null
        target.tvDuration = null
        target.tvGender = null
        target.tvType = null
        target.tvDeath = null
    }
}
