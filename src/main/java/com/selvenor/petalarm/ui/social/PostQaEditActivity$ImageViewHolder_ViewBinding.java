<<<<<<<< HEAD:src/main/java/com/selvenor/petalarm/ui/account/AccountEditActivity$ImageViewHolder_ViewBinding.java
package com.selvenor.petalarm.ui.account;
========
package com.selvenor.petalarm.ui.social;
>>>>>>>> main:src/main/java/com/selvenor/petalarm/ui/social/PostQaEditActivity$ImageViewHolder_ViewBinding.java

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** Binds the @BindView fields and @OnClick methods of ImageViewHolder, as ButterKnife would generate it. */
<<<<<<<< HEAD:src/main/java/com/selvenor/petalarm/ui/account/AccountEditActivity$ImageViewHolder_ViewBinding.java
public class AccountEditActivity$ImageViewHolder_ViewBinding implements Unbinder {
    private AccountEditActivity.ImageViewHolder target;
    private View viewbtnDelete;

    public AccountEditActivity$ImageViewHolder_ViewBinding(final AccountEditActivity.ImageViewHolder target, View source) {
========
public class PostQaEditActivity$ImageViewHolder_ViewBinding implements Unbinder {
    private PostQaEditActivity.ImageViewHolder target;
    private View viewbtnDelete;

    public PostQaEditActivity$ImageViewHolder_ViewBinding(final PostQaEditActivity.ImageViewHolder target, View source) {
>>>>>>>> main:src/main/java/com/selvenor/petalarm/ui/social/PostQaEditActivity$ImageViewHolder_ViewBinding.java
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, com.selvenor.petalarm.R.id.btnDelete, "method 'onClick'");
        viewbtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
    }

    @Override
    public void unbind() {
<<<<<<<< HEAD:src/main/java/com/selvenor/petalarm/ui/account/AccountEditActivity$ImageViewHolder_ViewBinding.java
        AccountEditActivity.ImageViewHolder target = this.target;
========
        PostQaEditActivity.ImageViewHolder target = this.target;
>>>>>>>> main:src/main/java/com/selvenor/petalarm/ui/social/PostQaEditActivity$ImageViewHolder_ViewBinding.java
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        viewbtnDelete.setOnClickListener(null);
        viewbtnDelete = null;
    }
}
