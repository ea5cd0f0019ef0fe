/*
 * Shows two tabs of pet names, each hosting its own name fragment, plus a favourites button with a
 * badge counting favourited names. Setup registers with EventBus, asks BreedPetNamePresenter for
 * the favourite list and builds the tab pager. The count arrives through
 * ShowPetNameFavoriteSuccess and is reloaded whenever an EventBusBean is posted. Registration in
 * initData is paired with unregistering in onDestroy.
 */
package com.selvenor.petalarm.ui.breed;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.adapter.ViewPagerBreedPetNameAdapter;
import com.selvenor.petalarm.ui.breed.fragment.BreedPetNameChineseFragment;
import com.selvenor.petalarm.ui.breed.fragment.BreedPetNameEnglishFragment;
import com.selvenor.petalarm.ui.breed.presenter.BreedPetNamePresenter;
import com.selvenor.petalarm.ui.breed.view.BreedPetNameView;
import com.selvenor.petalarm.ui.breed.view.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import module.base.BaseActivity;
import module.bean.BreedPetNameBean;
import module.bean.BreedPetNameFavoriteBean;
import module.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BreedPetNameActivity extends BaseActivity implements BreedPetNameView, View.OnClickListener {

    private BreedPetNamePresenter mBreedPetNamePresenter;
    private TabLayout toolbar_tab;
    private NoScrollViewPager vp_content;
    private List<String> tablayoutTitle=new ArrayList<>();
    private List<Fragment> listFragment = new ArrayList<>();
    private ViewPagerBreedPetNameAdapter vpAdapter;
    /**
     * Badge holding the favourite count; hidden when the list is null or empty.
     */
    private TextView mTextViewFavoriteNumTip;
    private RelativeLayout mRelativeLayoutFavorite;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_breed_pet_name;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before initView so events posted while this screen exists reach
        // onRereshEvnet; the matching unregister in onDestroy stops the bus keeping a reference to
        // this activity.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView(){
        tablayoutTitle.add("中文");
        tablayoutTitle.add("英文");
        toolbar_tab=(TabLayout) findViewById(R.id.toolbar_tab);
        vp_content=(NoScrollViewPager) findViewById(R.id.vp_content);
        mTextViewFavoriteNumTip=(TextView) findViewById(com.torvivan.keepPet.R.id.textview_favorite_number_tip);
        mRelativeLayoutFavorite=(RelativeLayout) findViewById(com.torvivan.keepPet.R.id.relative_favorite);
        mRelativeLayoutFavorite.setOnClickListener(this);

        mBreedPetNamePresenter=new BreedPetNamePresenter(this);
        // Initial count load; later reloads come from onRereshEvnet.
        mBreedPetNamePresenter.breedPetNameFavoriteList();
        initFragment();
    }

    /**
     * Builds the two name fragments in tab order, each given its title, binds the tab bar to the
     * pager and styles custom tab views the same way BreedEatActivity does. It is called only from
     * initView; each call would add one more tab listener, since none is removed here.
     */
    public void initFragment() {
        if (listFragment != null) {
            listFragment.clear();
        }

        listFragment.add(BreedPetNameChineseFragment.newInstance("中文"));
        listFragment.add(BreedPetNameEnglishFragment.newInstance("英文"));

        vpAdapter = new ViewPagerBreedPetNameAdapter(getSupportFragmentManager(), listFragment);
        vp_content.setAdapter(vpAdapter);
        // With two pages, a limit of 2 keeps both fragments alive.
        vp_content.setOffscreenPageLimit(2);
        toolbar_tab.setupWithViewPager(vp_content);

        for (int i = 0; i < listFragment.size(); i++) {
            TabLayout.Tab tabAt = toolbar_tab.getTabAt(i);
            View customView = LayoutInflater.from(BreedPetNameActivity.this).inflate(R.layout.breed_tab_text, null, false);
            TextView tv_tabText = (TextView) customView.findViewById(R.id.tv_custom_tab);
            if (i == 0) {
                tv_tabText.setText(tablayoutTitle.get(0));
            } else {
                tv_tabText.setText(tablayoutTitle.get(i));
            }
            // First tab starts in the selected style and the second in the unselected style,
            // matching what the listener applies later.
            if (i == 0) {
                tv_tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv_tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_tabText.setTextColor(getResources().getColor(R.color.color_FF222222));
            } else {
                tv_tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tabText.setTextColor(getResources().getColor(R.color.color_FF666666));
            }
            tabAt.setCustomView(customView);

        }

        toolbar_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_tabText=(TextView) customView.findViewById(R.id.tv_custom_tab);
                    tv_tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    tv_tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_tabText.setTextColor(getResources().getColor(R.color.color_FF222222));
                }
                vp_content.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_tabText = (TextView) customView.findViewById(R.id.tv_custom_tab);
                    if (tv_tabText != null) {
                        tv_tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        tv_tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tv_tabText.setTextColor(getResources().getColor(R.color.color_FF666666));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Any EventBusBean triggers a favourites reload, whatever it contains; delivery on the main
     * thread means the presenter call starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRereshEvnet(EventBusBean eventBusBean){
        // Registration happens before initView creates the presenter, so this guards an event
        // arriving in that window.
        if (mBreedPetNamePresenter!=null) {
            mBreedPetNamePresenter.breedPetNameFavoriteList();
        }
    }

    @Override
    public void ShowPetNameSuccess(List<? extends BreedPetNameBean> petNameBeans) {

    }

    /**
     * Null and empty lists both hide the badge; otherwise it shows the list size, e.g. three
     * favourites show "3".
     */
    @Override
    public void ShowPetNameFavoriteSuccess(List<? extends BreedPetNameFavoriteBean> petNameFavoriteBeans) {
        if (petNameFavoriteBeans==null) {
            mTextViewFavoriteNumTip.setVisibility(View.GONE);
            return;
        }

        if (petNameFavoriteBeans.size() == 0) {
            mTextViewFavoriteNumTip.setVisibility(View.GONE);
            return;
        }

        mTextViewFavoriteNumTip.setVisibility(View.VISIBLE);
        // Joining with an empty string turns the int into text; passing the int alone would make
        // setText read it as a string resource id.
        mTextViewFavoriteNumTip.setText(""+petNameFavoriteBeans.size());
    }

    @Override
    public void ShowDataFailure(String message) {

    }

    @Override
    public void ShowPetNameAddFavorite(JsonElement s) {

    }

    @Override
    public void ShowPetNameCancelFavorite(JsonElement s) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.torvivan.keepPet.R.id.relative_favorite) {
            Intent mIntent=new Intent();
            mIntent.setClass(this, BreedPetNameFavoriteActivity.class);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further event reaches this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
