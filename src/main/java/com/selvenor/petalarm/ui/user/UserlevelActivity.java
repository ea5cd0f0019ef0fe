/*
 * Shows the user's growth score, level and three task lists, lets the user sign in, and counts
 * down to DataUtil.getToday23Time(). initData finds the views and sets up the adapters, then asks
 * UserLevelInfoPresenter for level info and for the limit-time, growth and once task lists. The
 * UserLevelDetailView callbacks turn each bean into adapter items and replace the matching list.
 * Every resume restarts a background ActionLoop whose ticks post the remaining hours, minutes and
 * seconds to the UI thread, and every resume after the first repeats the four requests. A sign tap
 * goes through the same presenter, and SignSuccess swaps the sign icon and shows a dialog.
 */
package com.selvenor.petalarm.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.user.adapter.GrowthTaskAdapter;
import com.selvenor.petalarm.ui.user.adapter.LimitTimeTaskAdapter;
import com.selvenor.petalarm.ui.user.adapter.OnceTaskAdapter;
import com.selvenor.petalarm.ui.user.presenter.UserLevelInfoPresenter;
import com.selvenor.petalarm.ui.user.view.UserLevelDetailView;
import com.selvenor.petalarm.ui.user.view.customview.SignDialog;

import java.util.ArrayList;

import module.base.BaseActivity;
import module.bean.GrowthTaskBean;
import module.bean.LimitTimeTaskBean;
import module.bean.OnceTaskBean;
import module.bean.SignBean;
import module.bean.UserProfileBean;
import module.util.ActionLoop;
import module.util.DataUtil;

public class UserlevelActivity extends BaseActivity implements View.OnClickListener, UserLevelDetailView {
    /**
     * Created lazily by initPresenter or by the sign click, whichever runs first, and never set
     * back to null.
     */
    private UserLevelInfoPresenter mUserLevelInfoPresenter;
    private TextView mTextViewDetail;
    private TextView mTextViewGrowthNumber;
    private TextView mTextViewGrowthIntroduction;
    private ProgressBar mProgressBar;
    private TextView mTextViewPreLevel;
    private TextView mTextViewNextLevel;
    private ImageView mImageViewSign;
    private TextView mTextViewLimitSeconds;
    private TextView mTextViewLimitMinutes;
    private TextView mTextViewLimitHours;
    private RecyclerView mRecycleViewLimitTimeTask;
    /**
     * Rebuilt as a new list by transformData on each non-empty limit-time response and null until
     * the first one; itemsOnceTask and itemsGrowth follow the same pattern.
     */
    private ArrayList<LimitTimeTaskAdapter.Item> items;
    private LimitTimeTaskAdapter mLimitTimeTaskAdapter;
    private RecyclerView mRecyclerViewOnceTask;
    private OnceTaskAdapter mOnceTaskAdapter;
    private ArrayList<OnceTaskAdapter.Item> itemsOnceTask;
    private RecyclerView mRecyclerViewGrowth;
    private ArrayList<GrowthTaskAdapter.Item> itemsGrowth;
    private GrowthTaskAdapter mGrowthTaskAdapter;
    /**
     * Loop from the most recent startTimer call; it is cancelled before being replaced and again
     * in onDestroy.
     */
    private ActionLoop timer;

    private ImageView mIvDevPlan;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_userlevel;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The views and adapters must exist before any data arrives, because the callbacks write
        // straight into them.
        initView();
        initPresenter();
    }

    /**
     * Set once and never reset, so every resume after the first repeats all four requests.
     */
    private boolean hasResume;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the countdown restarts whenever the screen
        // comes back.
        startTimer();
        // The first resume follows initData, which already loaded the data
        if (hasResume) {
            initPresenter();
        } else {
            hasResume = true;
        }
    }

    private void initPresenter() {
        if (mUserLevelInfoPresenter == null) {
            mUserLevelInfoPresenter = new UserLevelInfoPresenter(this);
        }
        // Fires four requests one after another; nothing here waits for their results or depends
        // on the order in which they arrive.
        mUserLevelInfoPresenter.getUserLevelInfo();
        mUserLevelInfoPresenter.getLimitTimeTask();
        mUserLevelInfoPresenter.getGrowthTask();
        mUserLevelInfoPresenter.getOnceTask();
    }

    private void initView() {
        mTextViewDetail = findViewById(R.id.tvDetailed);
        mTextViewGrowthNumber = findViewById(R.id.tv_growth_number);
        mTextViewGrowthIntroduction = findViewById(R.id.tv_growth_instruction);
        mProgressBar = findViewById(com.torvivan.keepPet.R.id.progressBar);
        mTextViewPreLevel = findViewById(R.id.textview_prelevel);
        mTextViewNextLevel = findViewById(R.id.textview_nextlevel);
        mImageViewSign = findViewById(R.id.imagv_sign);
        mTextViewLimitSeconds = findViewById(R.id.textview_limit_time_seconds);
        mTextViewLimitMinutes = findViewById(R.id.textview_limit_time_minute);
        mTextViewLimitHours = findViewById(R.id.textview_limit_time_hour);
        mRecycleViewLimitTimeTask = findViewById(R.id.rv_leve_limit_task);
        mRecyclerViewGrowth = findViewById(R.id.rv_level_growth);
        mRecyclerViewOnceTask = findViewById(R.id.rv_level_oncetask);
        /**用户发展计划跳转*/
        mIvDevPlan = findViewById(R.id.iv_user_dev_plan);

        // 监听
        mTextViewDetail.setOnClickListener(this);
        mImageViewSign.setOnClickListener(this);
        mIvDevPlan.setOnClickListener(this);

        mLimitTimeTaskAdapter = new LimitTimeTaskAdapter(this);
        mGrowthTaskAdapter = new GrowthTaskAdapter(this);
        mOnceTaskAdapter = new OnceTaskAdapter(this);
        // LimitTimeTask
        mRecycleViewLimitTimeTask.setLayoutManager(new LinearLayoutManager(this));
        // setHasFixedSize tells each list that adapter changes do not change its own size; nested
        // scrolling and focus are turned off so the list neither scrolls on its own nor takes
        // focus.
        mRecycleViewLimitTimeTask.setHasFixedSize(true);
        mRecycleViewLimitTimeTask.setNestedScrollingEnabled(false);
        mRecycleViewLimitTimeTask.setFocusable(false);
        mRecycleViewLimitTimeTask.setAdapter(mLimitTimeTaskAdapter);
        // growth
        mRecyclerViewGrowth.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewGrowth.setHasFixedSize(true);
        mRecyclerViewGrowth.setNestedScrollingEnabled(false);
        mRecyclerViewGrowth.setFocusable(false);
        mRecyclerViewGrowth.setAdapter(mGrowthTaskAdapter);
        // once task
        mRecyclerViewOnceTask.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewOnceTask.setHasFixedSize(true);
        mRecyclerViewOnceTask.setNestedScrollingEnabled(false);
        mRecyclerViewOnceTask.setFocusable(false);
        mRecyclerViewOnceTask.setAdapter(mOnceTaskAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDetailed:
                startActivity(new Intent(this, UserlevelDetailActivity.class));
                break;
            case R.id.iv_user_dev_plan:
                startActivity(new Intent(this, UserDevActivity.class));
                break;
            case R.id.imagv_sign:
                // Uses the same lazy creation as initPresenter, so a tap never reaches a null
                // presenter.
                if (mUserLevelInfoPresenter == null) {
                    mUserLevelInfoPresenter = new UserLevelInfoPresenter(this);
                }
                mUserLevelInfoPresenter.sign();
                break;
        }
    }

    @Override
    public void ShowUserLevelInfoSuccess(UserProfileBean bean) {
        // A null bean leaves the values already on screen untouched.
        if (bean == null) {
            return;
        }
        setData(bean);
    }

    @Override
    public void ShowLimitTimeTask(LimitTimeTaskBean bean) {
        // A null or empty response keeps whatever list is already shown instead of clearing it.
        if (bean == null || bean.getUtask().size() == 0) {
            return;
        }
        transformData(bean);
        if (items == null) {
            return;
        }
        mLimitTimeTaskAdapter.setNewData(items);
    }

    @Override
    public void ShowGrowthTask(GrowthTaskBean bean) {
        Log.e("json--->", String.valueOf(bean));
        if (bean == null || bean.getUtask().size() <= 0) {
            return;
        }
        transformGrowthData(bean);
        if (itemsGrowth == null) {
            return;
        }
        mGrowthTaskAdapter.setNewData(itemsGrowth);
    }

    @Override
    public void ShowOnceTask(OnceTaskBean bean) {
        if (bean == null || bean.getUtask().size() <= 0) {
            return;
        }
        transformOnceData(bean);
        if (itemsOnceTask == null) {
            return;
        }
        mOnceTaskAdapter.setNewData(itemsOnceTask);
    }

    public void setData(UserProfileBean bean) {
        // The bean holds no level thresholds, so the bar shows growth out of allgrowth.
        mTextViewGrowthNumber.setText(bean.getGrowth());
        // Example: growth "30" and allgrowth "100" show "30/100" and put the bar at 30 of a
        // maximum of 100.
        mTextViewGrowthIntroduction.setText(bean.getGrowth() + "/" + bean.getAllgrowth());
        // allgrowth, growth and clevel must be decimal integer strings; Integer.parseInt throws
        // NumberFormatException on anything else.
        mProgressBar.setMax(Integer.parseInt(bean.getAllgrowth()));
        mProgressBar.setProgress(Integer.parseInt(bean.getGrowth()));
        mTextViewPreLevel.setText("lv." + bean.getClevel());
        // The next level is always the current level plus one, so clevel "3" gives "lv.3" and
        // "lv.4".
        mTextViewNextLevel.setText("lv." + (Integer.parseInt(bean.getClevel()) + 1));
    }

    private void transformOnceData(OnceTaskBean bean) {
        if (bean == null || bean.getUtask().size() <= 0) {
            return;
        }
        itemsOnceTask = new ArrayList<>();
        for (OnceTaskBean.UtaskBean utask : bean.getUtask()) {
            // status and completeProgress are not assigned here, so status keeps its default 0 and
            // the adapter shows every once task as open.
            OnceTaskAdapter.Item item = new OnceTaskAdapter.Item();
            // Appending "" turns desc into its String form; a null reference becomes the text
            // "null".
            item.desc = utask.getDesc() + "";
            item.title = utask.getTitle();
            item.val = utask.getVal();
            // Only items whose type equals "问卷调查" keep their link; every other type gets an empty
            // link, which the adapter treats as nothing to open.
            if ("问卷调查".equals(utask.getType())) {
                item.link = utask.getLink();
            } else {
                item.link = "";
            }
            itemsOnceTask.add(item);
        }
    }

    private void transformGrowthData(GrowthTaskBean bean) {
        if (bean == null || bean.getUtask().size() <= 0) {
            return;
        }
        itemsGrowth = new ArrayList<>();
        for (GrowthTaskBean.UtaskBean utask : bean.getUtask()) {
            GrowthTaskAdapter.Item item = new GrowthTaskAdapter.Item();
            item.setStatus(utask.getStatus());
            item.setDesc(utask.getDesc());
            item.setTitle(utask.getTitle());
            item.setVal(utask.getVal());
            // Example: finish 2 and num 5 give "(2/5)".
            item.setCompleteProgress("(" + utask.getFinish() + "/" + utask.getNum() + ")");
            itemsGrowth.add(item);
        }
    }

    private void transformData(LimitTimeTaskBean bean) {
        if (bean == null || bean.getUtask().size() <= 0) {
            return;
        }
        items = new ArrayList<>();
        for (LimitTimeTaskBean.UtaskBean utask : bean.getUtask()) {
            LimitTimeTaskAdapter.Item item = new LimitTimeTaskAdapter.Item();
            // Unlike growth items, limit-time items get no completion progress text.
            item.setStatus(utask.getStatus());
            item.setDesc(utask.getDesc());
            item.setTitle(utask.getTitle());
            item.setVal(utask.getVal());
            items.add(item);
        }
    }

    @Override
    public void ShowDataFailure(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private SignDialog mSignDialog;

    @Override
    public void SignSuccess(SignBean bean) {
        mImageViewSign.setImageResource(R.drawable.shape_bg_sign);
        // The dialog is built once, from the bean of the first successful sign; later successes
        // show it again with that first text. Example: signSum 3 and grow 5 give "3天连续签到成功" and
        // "+5积分".
        if (mSignDialog == null) {
            mSignDialog = new SignDialog(this, bean.getSignSum() + "天连续签到成功", "+" + bean.getGrow() + "积分");
        }
        mSignDialog.show();
    }

    private void startTimer() {
        // Stop the countdown started by an earlier resume
        if (timer != null) {
            timer.cancel();
        }
        // A new ActionLoop is built on each call, given 1000, and started on its own thread below;
        // action() hands its work to the UI thread because Android views may only be changed
        // there.
        timer = new ActionLoop(1000) {
            Long seconds = Long.valueOf(0);

            @Override
            protected void action() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Milliseconds left until getToday23Time, split into whole hours, leftover
                        // minutes and leftover seconds. Example: 3,723,000 ms gives 1, 2 and 3,
                        // and each is passed to matchLength with length 2. Once the target has
                        // passed, time is negative and the parts can be negative too.
                        long time = DataUtil.getToday23Time() - System.currentTimeMillis();
                        long hours1 = time / (1000 * 60 * 60);
                        long minutes1 = (time - hours1 * (1000 * 60 * 60)) / (1000 * 60);
                        long seconds1 = (time - hours1 * (1000 * 60 * 60) - minutes1 * (1000 * 60)) / 1000;

                        mTextViewLimitSeconds.setText(DataUtil.matchLength("" + seconds1, 2));
                        mTextViewLimitMinutes.setText(DataUtil.matchLength("" + minutes1, 2));
                        mTextViewLimitHours.setText(DataUtil.matchLength("" + hours1, 2));
                    }
                });

            }

        };
        Thread thread = new Thread(timer);
        thread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loop most recently started from onResume.
        timer.cancel();
    }
}
