/*
 * Binds once-only tasks to list rows, showing title, description and value, plus a status button.
 * When status is 0 the button is red, reads "去完成" and is tappable; any other status makes it grey
 * with "已完成". A tap acts by title: "去评分" opens the app market for this package, "参与问卷调查" opens
 * QuestionnInvestActivity with the item's link, and any other title does nothing.
 */
package com.selvenor.petalarm.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.user.QuestionnInvestActivity;

import module.base.BaseAdapter;
import module.ext.UIExtKt;
import module.util.IntentUtil;

public class OnceTaskAdapter extends BaseAdapter<OnceTaskAdapter.Item> {

    private Context context;

    public OnceTaskAdapter(Context context) {
        super(R.layout.item_once_task_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Item item) {
        helper.setText(R.id.text_title, item.title);
        helper.setText(R.id.textview_set_wake, item.desc);
        // Appending "" makes val text; passing a bare int would be read as a string resource id.
        helper.setText(R.id.textview_level_num, item.val + "");
        if (item.status == 0) {
            helper.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_red);
            helper.setText(R.id.textview_level_status, "去完成");
            helper.setOnClickListener(R.id.textview_level_status, view -> {
                if (TextUtils.equals("去评分", item.title)) {
                    /**未安装应用市场时,提示用户*/
                    if (!IntentUtil.toMarket(mContext, context.getPackageName())) {
                        UIExtKt.myToast("您的手机没有安装应用市场");
                    }
                } else if (TextUtils.equals("参与问卷调查", item.title)) {

                    // A null or empty link skips navigation without a message; otherwise the link
                    // travels under the "url" extra.
                    if (!TextUtils.isEmpty(item.link)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", item.link);
                        intent.setClass(context, QuestionnInvestActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            helper.setBackgroundRes(R.id.textview_level_status, R.drawable.bg_isachieve_task_grey);
            helper.setText(R.id.textview_level_status, "已完成");
        }
    }

    public static class Item {
        public String desc;
        public String title;
        public int val;
        public int status;
        public String link;
        public String completeProgress;
    }

}
