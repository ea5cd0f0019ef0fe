/*
 * Shows diet content for a chosen pet type (cat or dog), food type and optional search keyword,
 * across three age-stage tabs. Setup binds the views, defaults to cat and asks BreedEatPresenter
 * for the food types. ShowFoodType fills the horizontal strip, checks the first type and builds
 * the tab fragments. Switching pet type rebuilds fragments on that type's own pager, which becomes
 * the only visible one. Picking a food type, submitting a search or clearing it does not rebuild
 * anything. Instead it posts a BreedEatEvent with the current food id, pet type and keyword over
 * EventBus, using the shared fields selectFoodId, selectPetType and keywords.
 */
package com.selvenor.petalarm.ui.breed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.adapter.FoodTypeAdapter;
import com.selvenor.petalarm.ui.breed.adapter.ViewPagerCatAdapter;
import com.selvenor.petalarm.ui.breed.adapter.ViewPagerDogAdapter;
import com.selvenor.petalarm.ui.breed.fragment.BreedEatCatContentFragment;
import com.selvenor.petalarm.ui.breed.fragment.BreedEatDogContentFragment;
import com.selvenor.petalarm.ui.breed.presenter.BreedEatPresenter;
import com.selvenor.petalarm.ui.breed.view.BreedEatView;
import com.selvenor.petalarm.ui.breed.view.customview.NoScrollViewPager;
import com.selvenor.petalarm.ui.breed.view.customview.RecyclerDivider;
import com.selvenor.petalarm.widget.MoreLineTextView;

import java.util.ArrayList;
import java.util.List;

import module.base.BaseActivity;
import module.bean.BreedEatEvent;
import module.bean.BreedEatFoodListBean;
import module.bean.BreedFoodTypeBean;
import module.util.TextUtil;

import org.greenrobot.eventbus.EventBus;

public class BreedEatActivity extends BaseActivity implements View.OnClickListener, BreedEatView, TextView.OnEditorActionListener {

    private TabLayout toolbar_tab;
    /**
     * One pager per pet type; only the one matching selectPetType is VISIBLE and the other is
     * GONE, and both are bound in turn to the single toolbar_tab.
     */
    private NoScrollViewPager vp_contentCat;
    private NoScrollViewPager vp_contentDog;
    /**
     * Shared by both pagers: initFragment clears and refills it for the pet type being shown, and
     * the adapter built there is handed this same list.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Tab titles per pet type, in display order; initFragment also compares each title string to
     * pick the stage key, so a title that matches neither of the first two comparisons falls
     * through to "grow_up".
     */
    private List<String> tablayoutTitleCat=new ArrayList<>();
    private List<String> tablayoutTitleDog=new ArrayList<>();
    private ViewPagerCatAdapter vpCatAdapter;
    private ViewPagerDogAdapter vpDogAdapter;

    private FoodTypeAdapter mAdapter;
    private RelativeLayout mRelativeLayoutSearchClear;
    private TextView mTextViewNaviCat;
    private TextView mTextViewNaviDog;
    private RecyclerView mRecyCleViewFoodType;
    private MoreLineTextView mTextViewTip;
    private EditText mEditextSearch;
    /**
     * Adapter rows made by transformData from the presenter's food types; stays null until
     * ShowFoodType receives a non-empty list.
     */
    private List<FoodTypeAdapter.Item> items;
    private BreedEatPresenter breedEatPresenter;
    /**
     * Held so initFragment can remove the previous listener before adding a new one; otherwise
     * every pet switch would stack another listener on toolbar_tab.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Id of the checked food type; it is 0 until ShowFoodType sets it, so a pet switch clicked
     * before the types load builds fragments with food id 0.
     */
    private int selectFoodId;
    /**
     * Either "cat" or "dog"; initFragment and the tab listener treat anything other than "cat" as
     * dog.
     */
    private String selectPetType;
    /**
     * Keyword last sent by a food-type change or a clear; the search action posts its own trimmed
     * text without storing it here.
     */
    private String keywords;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_breed_eat;
    }

    /**
     * savedInstanceState is not read, so a recreated screen starts again at cat and whichever food
     * type loads first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Titles are filled first because initFragment iterates them, and initAdapter runs before the
     * presenter so selectPetType and mAdapter exist when ShowFoodType uses them.
     */
    private void initView(){
        tablayoutTitleCat.add("小奶猫");
        tablayoutTitleCat.add("幼猫");
        tablayoutTitleCat.add("成猫");
        tablayoutTitleDog.add("小奶狗");
        tablayoutTitleDog.add("幼犬");
        tablayoutTitleDog.add("成犬");

        mTextViewNaviCat=(TextView) findViewById(R.id.textview_breed_navi_cat);
        mTextViewNaviDog=(TextView) findViewById(R.id.textview_breed_navi_dog);
        mRecyCleViewFoodType=(RecyclerView) findViewById(R.id.recyclerview_food_type);
        mEditextSearch=(EditText) findViewById(R.id.search_breed_eat);
        // Makes the keyboard offer a search action, which onEditorAction matches by this same id.
        mEditextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mTextViewNaviCat.setOnClickListener(this);
        mTextViewNaviDog.setOnClickListener(this);

        toolbar_tab=(TabLayout) findViewById(R.id.toolbar_tab);
        vp_contentCat=(NoScrollViewPager) findViewById(R.id.vp_contentcat);
        vp_contentDog=(NoScrollViewPager) findViewById(R.id.vp_contentdog);

        mRelativeLayoutSearchClear=(RelativeLayout) findViewById(R.id.relative_search_clear);
        mTextViewTip=(MoreLineTextView) findViewById(R.id.textview_tip);
        mRelativeLayoutSearchClear.setOnClickListener(this);

        initAdapter();

        breedEatPresenter=new BreedEatPresenter(this);
        // The food types come back through the BreedEatView callbacks; ShowFoodType is where the
        // first tab fragments get built, so the pagers have no adapter until then.
        breedEatPresenter.getFoodType();

        mEditextSearch.setOnEditorActionListener(this);

    }

    /**
     * Sets up the horizontal food-type strip and the default cat state; the button styling here is
     * the same as the cat branch of onClick, so cat looks selected before any click.
     */
    private void initAdapter(){

        mAdapter=new FoodTypeAdapter();
        mRecyCleViewFoodType.setHasFixedSize(true);
        LinearLayoutManager mRlinearLayoutManager=new LinearLayoutManager(this);
        mRlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyCleViewFoodType.setLayoutManager(mRlinearLayoutManager);
        mRecyCleViewFoodType.addItemDecoration(new RecyclerDivider(getResources().getColor(R.color.white),2,120,30,getResources().getDrawable(R.drawable.shape_breed_eat_food_type_divider)));
        mRecyCleViewFoodType.setAdapter(mAdapter);

        mTextViewNaviCat.setBackgroundResource(R.drawable.shape_bred_switch_selected);
        mTextViewNaviDog.setBackgroundResource(R.drawable.shape_bred_switch_unselected);
        mTextViewNaviDog.setTextColor(Color.parseColor("#FFFF5657"));
        mTextViewNaviCat.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Default pet type, read by initFragment when ShowFoodType first builds the tabs.
        selectPetType="cat";
        vp_contentCat.setVisibility(View.VISIBLE);
        vp_contentDog.setVisibility(View.GONE);
    }

    /**
     * Clear resets the search and posts a fresh event; the cat and dog buttons swap pager
     * visibility, button styling and selectPetType, then rebuild that type's fragments with the
     * current food id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relative_search_clear:
                mEditextSearch.setText("");
                keywords="";
                // Sends the current food id and pet type with an empty keyword, e.g. (3, "cat",
                // ""), so subscribers receive the filter without search text.
                EventBus.getDefault().post(new BreedEatEvent(selectFoodId,selectPetType,keywords));
                break;
            case R.id.textview_breed_navi_cat:{
                vp_contentCat.setVisibility(View.VISIBLE);
                vp_contentDog.setVisibility(View.GONE);
                selectPetType="cat";
                mTextViewNaviCat.setBackgroundResource(R.drawable.shape_bred_switch_selected);
                mTextViewNaviDog.setBackgroundResource(R.drawable.shape_bred_switch_unselected);
                mTextViewNaviDog.setTextColor(Color.parseColor("#FFFF5657"));
                mTextViewNaviCat.setTextColor(Color.parseColor("#FFFFFFFF"));
                // Builds new fragment instances even when cat was already selected; the search
                // text is not passed to newInstance, only pet type, food id and stage.
                initFragment(selectPetType,selectFoodId);
            }
            break;
            case R.id.textview_breed_navi_dog:
                vp_contentCat.setVisibility(View.GONE);
                vp_contentDog.setVisibility(View.VISIBLE);
                selectPetType="dog";
                mTextViewNaviDog.setBackgroundResource(R.drawable.shape_bred_switch_selected);
                mTextViewNaviCat.setBackgroundResource(R.drawable.shape_bred_switch_unselected);
                mTextViewNaviCat.setTextColor(Color.parseColor("#FFFF5657"));
                mTextViewNaviDog.setTextColor(Color.parseColor("#FFFFFFFF"));
                initFragment(selectPetType,selectFoodId);
                break;
            default:
                break;
        }
    }

    /**
     * Creates one content fragment per title for the given pet type, installs them in that type's
     * pager, binds toolbar_tab to it and swaps in custom tab views. Title order maps to stage
     * keys: first title "milk", second "young", any other "grow_up". Fragments receive the
     * selectPetType field rather than the type argument; every call here passes that field, so
     * both agree.
     */
    public void initFragment(String type,int selectFoodId) {
        // Needed because the same list backs both adapters; without clearing, each pet switch
        // would append three more fragments.
        if (listFragment != null) {
            listFragment.clear();
        }

        if ("cat".equals(type)){
            for (int i = 0; i < tablayoutTitleCat.size(); i++) {
                if ("小奶猫".equals(tablayoutTitleCat.get(i))) {
                    // E.g. for cat and food id 7 the three titles produce fragments (cat, 7,
                    // milk), (cat, 7, young) and (cat, 7, grow_up).
                    listFragment.add(BreedEatCatContentFragment.newInstance(selectPetType,selectFoodId,"milk"));
                } else if ("幼猫".equals(tablayoutTitleCat.get(i))) {
                    listFragment.add(BreedEatCatContentFragment.newInstance(selectPetType,selectFoodId,"young"));
                } else {
                    listFragment.add(BreedEatCatContentFragment.newInstance(selectPetType,selectFoodId,"grow_up"));
                }
            }
            vpCatAdapter = new ViewPagerCatAdapter(getSupportFragmentManager(), listFragment);
            vp_contentCat.setAdapter(vpCatAdapter);
            // With three pages, a limit of 2 keeps both other pages alive from any position, so
            // all three stage fragments stay created while switching tabs.
            vp_contentCat.setOffscreenPageLimit(2);
            // setupWithViewPager rebuilds the tabs from the adapter, which is why the custom views
            // are attached after it and again on every rebuild.
            toolbar_tab.setupWithViewPager(vp_contentCat);

            for (int i = 0; i < listFragment.size(); i++) {
                TabLayout.Tab tabAt = toolbar_tab.getTabAt(i);
                View customView = LayoutInflater.from(BreedEatActivity.this).inflate(R.layout.breed_tab_text, null, false);
                TextView tv_tabText = (TextView) customView.findViewById(R.id.tv_custom_tab);
                // Tab 0 starts in the selected style (16sp, bold, dark) and the others in the
                // unselected style (14sp, grey), matching what the listener applies on later
                // selections.
                if (i == 0) {
                    tv_tabText.setText(tablayoutTitleCat.get(0));
                } else {
                    tv_tabText.setText(tablayoutTitleCat.get(i));
                }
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
        }else{
            for (int i = 0; i < tablayoutTitleDog.size(); i++) {
                if ("小奶狗".equals(tablayoutTitleDog.get(i))) {
                    listFragment.add(BreedEatDogContentFragment.newInstance(selectPetType,selectFoodId,"milk"));
                } else if ("幼犬".equals(tablayoutTitleDog.get(i))) {
                    listFragment.add(BreedEatDogContentFragment.newInstance(selectPetType,selectFoodId,"young"));
                } else {
                    listFragment.add(BreedEatDogContentFragment.newInstance(selectPetType,selectFoodId,"grow_up"));
                }
            }
            vpDogAdapter = new ViewPagerDogAdapter(getSupportFragmentManager(), listFragment);
            vp_contentDog.setAdapter(vpDogAdapter);
            vp_contentDog.setOffscreenPageLimit(2);
            // Same steps as the cat branch, against the dog pager and dog titles.
            toolbar_tab.setupWithViewPager(vp_contentDog);

            for (int i = 0; i < listFragment.size(); i++) {
                TabLayout.Tab tabAt = toolbar_tab.getTabAt(i);
                View customView = LayoutInflater.from(BreedEatActivity.this).inflate(R.layout.breed_tab_text, null, false);
                TextView tv_tabText = (TextView) customView.findViewById(R.id.tv_custom_tab);
                if (i == 0) {
                    tv_tabText.setText(tablayoutTitleDog.get(0));
                } else {
                    tv_tabText.setText(tablayoutTitleDog.get(i));
                }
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
        }

        // Removing before adding keeps one listener from this method on the tab bar however many
        // times the pet type is switched.
        if (tabSelectedListener != null) {
            toolbar_tab.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv_tabText=(TextView) customView.findViewById(R.id.tv_custom_tab);
                    tv_tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    tv_tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv_tabText.setTextColor(getResources().getColor(R.color.color_FF222222));
                }
                // Reads selectPetType when a tab is selected, not when the listener was made, so
                // it drives whichever pager is currently visible.
                if ("cat".equals(selectPetType)){
                    vp_contentCat.setCurrentItem(tab.getPosition());
                }else{
                    vp_contentDog.setCurrentItem(tab.getPosition());
                }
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
        };
        toolbar_tab.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Null or empty input leaves the strip and tabs untouched. Otherwise the beans are converted,
     * the first type is checked and becomes the filter, the tabs are built for the current pet,
     * and the strip's click listener is installed.
     */
    @Override
    public void ShowFoodType(List<? extends BreedFoodTypeBean> foodTypeBean) {
        if (foodTypeBean==null || foodTypeBean.isEmpty()){
            return;
        }

        transformData(foodTypeBean);
        if (items==null){
            return;
        }

        // Takes the id of the first bean, the same row checked below; e.g. types with ids [4, 9]
        // make 4 the starting filter.
        selectFoodId=foodTypeBean.get(0).getId();
        mAdapter.setNewData(items);
        // Forces the first row checked whatever isCheck value was copied from the beans.
        mAdapter.getItem(0).isCheck=true;
        mAdapter.notifyDataSetChanged();
        initFragment(selectPetType,selectFoodId);
        // Picking a type does not rebuild fragments; it posts an event, sending the current
        // trimmed search text along so the keyword filter is kept across the change.
        mAdapter.setSelectFoodTypeListener(new FoodTypeAdapter.SelectFoodTypeListener() {
            @Override
            public void selectFoodType(int id,String name,int position) {
                // Unchecking every row before checking one leaves exactly one row shown as
                // selected.
                for (FoodTypeAdapter.Item item:mAdapter.getData()){
                    item.isCheck=false;
                }
                mAdapter.getData().get(position).isCheck=true;
                selectFoodId=mAdapter.getData().get(position).id;
                mAdapter.notifyDataSetChanged();
                keywords=mEditextSearch.getText().toString().trim();
                EventBus.getDefault().post(new BreedEatEvent(selectFoodId,selectPetType,keywords));
            }
        });
    }

    @Override
    public void ShowFoodList(List<? extends BreedEatFoodListBean> foodTypeBean) {

    }

    /**
     * Copies each bean's check flag, icon, id and name into a new adapter Item with the selector
     * drawable; items is replaced by a fresh list on each call, so earlier rows are dropped.
     */
    private void transformData(List<? extends BreedFoodTypeBean> foodTypeBean){
        if (foodTypeBean==null){
            return;
        }
        items=new ArrayList<>();
        for(int i=0;i<foodTypeBean.size();i++){
            FoodTypeAdapter.Item item=new FoodTypeAdapter.Item();
            item.isCheck=foodTypeBean.get(i).isCheck();
            item.drawable=getResources().getDrawable(R.drawable.breed_eat_select_food_type);
            item.icon=foodTypeBean.get(i).getIcon();
            item.id=foodTypeBean.get(i).getId();
            item.name=foodTypeBean.get(i).getName();
            items.add(item);
        }
    }

    /**
     * Does nothing, so a failed load leaves the strip and pagers as they were.
     */
    @Override
    public void ShowDataFailure(String message) {
    }

    /**
     * Only the keyboard search action is handled: the trimmed text is posted with the current food
     * id and pet type when non-empty, so an empty search sends nothing and resetting is left to
     * the clear button. Returning false keeps the editor's default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search=mEditextSearch.getText().toString().trim();
            if (!TextUtil.isEmpty(search)){
                EventBus.getDefault().post(new BreedEatEvent(selectFoodId,selectPetType,search));
            }
        }
        return false;
    }
}
