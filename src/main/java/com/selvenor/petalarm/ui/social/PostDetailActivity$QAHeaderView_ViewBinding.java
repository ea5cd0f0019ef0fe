/*
 * Binds the question header's view fields to views in its inflated layout and releases them again,
 * in the same way as the post header binding. Every lookup here is optional, so a layout missing
 * any of these ids leaves that field null rather than failing at bind time. The only state is the
 * target, which is cleared on the single allowed unbind.
 */
package com.selvenor.petalarm.ui.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.petalarm.R;

public final class PostDetailActivity$QAHeaderView_ViewBinding implements Unbinder {
    private PostDetailActivity.QAHeaderView target;

    public PostDetailActivity$QAHeaderView_ViewBinding(PostDetailActivity.QAHeaderView target, View source) {
        this.target = target;

        // Each call finds the id under source and casts it to the given class. A view of another
        // type throws, with the quoted field name in the message.
        target.tvQuestion = Utils.findOptionalViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
        target.tvContent = Utils.findOptionalViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvCommentCount = Utils.findOptionalViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
        target.ivPet = Utils.findOptionalViewAsType(source, R.id.ivPet, "field 'ivPet'", ImageView.class);
        target.tvPetName = Utils.findOptionalViewAsType(source, R.id.tvPetName, "field 'tvPetName'", TextView.class);
        target.tvPetType = Utils.findOptionalViewAsType(source, R.id.tvPetType, "field 'tvPetType'", TextView.class);
        target.ivGender = Utils.findOptionalViewAsType(source, R.id.ivGender, "field 'ivGender'", ImageView.class);
        target.llPetInfo = Utils.findOptionalViewAsType(source, R.id.llPetInfo, "field 'llPetInfo'", LinearLayout.class);
        target.tvBirthday = Utils.findOptionalViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
        target.rvList = Utils.findOptionalViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PostDetailActivity.QAHeaderView target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the views; reading these lateinit properties afterwards throws.
        target.tvQuestion = null;
        target.tvContent = null;
        target.tvTime = null;
        target.tvCommentCount = null;
        target.ivPet = null;
        target.tvPetName = null;
        target.tvPetType = null;
        target.ivGender = null;
        target.llPetInfo = null;
        target.tvBirthday = null;
        target.rvList = null;
    }
}
