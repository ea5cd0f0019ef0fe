/*
 * Connects the post header's view fields to views inside its inflated layout, and later releases
 * them. PostHeaderView.onCreateView calls ButterKnife.bind, which reaches this constructor. The
 * constructor looks up each id under source, casts the view to the field's type and writes it
 * straight into the header's fields; unbind reverses that. The header is the only state held here,
 * and unbind may run once, after construction.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.widget.SquareTopicView;
import com.selvenor.petalarm.widget.linearLayout.ThemeColorLinearLayout;

public final class PostDetailActivity$PostHeaderView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null here is how a second unbind is
     * detected.
     */
    private PostDetailActivity.PostHeaderView target;

    public PostDetailActivity$PostHeaderView_ViewBinding(PostDetailActivity.PostHeaderView target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the id is not under source, instead of
        // failing. The quoted string names the field in the message thrown if the view has the
        // wrong type.
        target.llPetInfo = Utils.findOptionalViewAsType(
                source,
                R.id.llPetInfo,
                "field 'llPetInfo'",
                LinearLayout.class
        );
        target.topicView = Utils.findOptionalViewAsType(
                source,
                R.id.topicView,
                "field 'topicView'",
                SquareTopicView.class
        );
        target.ivPet =
                Utils.findOptionalViewAsType(source, R.id.ivPet, "field 'ivPet'", ImageView.class);
        target.tvPetName = Utils.findOptionalViewAsType(
                source,
                R.id.tvPetName,
                "field 'tvPetName'",
                TextView.class
        );
        target.tvBirthday = Utils.findOptionalViewAsType(
                source,
                R.id.tvBirthday,
                "field 'tvBirthday'",
                TextView.class
        );
        target.tvGender =
                Utils.findOptionalViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
        target.tvPetType = Utils.findOptionalViewAsType(
                source,
                R.id.tvPetType,
                "field 'tvPetType'",
                TextView.class
        );
        target.tvContent = Utils.findOptionalViewAsType(
                source,
                R.id.tvContent,
                "field 'tvContent'",
                TextView.class
        );
        target.tvTime =
                Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(
                source,
                R.id.tvCommentCount,
                "field 'tvCommentCount'",
                TextView.class
        );
        target.rvList =
                Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.imageLayout = Utils.findOptionalViewAsType(
                source,
                R.id.imageLayout,
                "field 'imageLayout'",
                ConstraintLayout.class
        );
        target.llAnswer = Utils.findOptionalViewAsType(
                source,
                R.id.llAnswer,
                "field 'llAnswer'",
                ThemeColorLinearLayout.class
        );
        // The indicator is the only required view in this binding. If the layout lacks it, the
        // lookup throws and the header cannot be built, so setPage can always write to it.
        target.tvIndicator = Utils.findRequiredViewAsType(
                source,
                R.id.tvIndicator, "field 'tvIndicator'",
                TextView.class
        );
    }

    @Override
    public void unbind() {
        PostDetailActivity.PostHeaderView target = this.target;
        // Guards against a second unbind of a header whose views are already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        // Nulling each field drops the header's references to its views. Reading any of these
        // lateinit properties from Kotlin after this throws.
        target.llPetInfo = null;
        target.topicView = null;
        target.ivPet = null;
        target.tvPetName = null;
        target.tvBirthday = null;
        target.tvGender = null;
        target.tvPetType = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvCommentCount = null;
        target.rvList = null;
        target.imageLayout = null;
        target.llAnswer = null;
        target.tvIndicator = null;
    }
}
