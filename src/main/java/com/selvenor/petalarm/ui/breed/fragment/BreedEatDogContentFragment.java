/*
 * Lists foods for dogs or for all pets, marking each with a tick or cross for the life stage fixed
 * at creation. Arguments are read in onCreate, which also subscribes to EventBus until onDestroy.
 * When the view is ready, the list is set up and the presenter is asked for foods matching the
 * stored food type, pet type, page and keywords. An incoming BreedEatEvent overwrites those and
 * queries again, and pulling to refresh sends the same query once more. Replies come back through
 * the BreedEatView callbacks and are turned into adapter items.
 */
package com.selvenor.petalarm.ui.breed.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.adapter.FoodListAdapter;
import com.selvenor.petalarm.ui.breed.presenter.BreedEatPresenter;
import com.selvenor.petalarm.ui.breed.view.BreedEatView;

import java.util.ArrayList;
import java.util.List;

import module.bean.BreedEatEvent;
import module.bean.BreedEatFoodListBean;
import module.bean.BreedFoodTypeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BreedEatDogContentFragment extends Fragment implements BreedEatView, SwipeRefreshLayout.OnRefreshListener {

    private EasyRecyclerView mEasyRecyclerView;
    private BreedEatPresenter mBreedEatPresenter;
    /**
     * 2 for dog or 1 for cat from the factory, 0 when neither name was given, and -1 after any
     * event not for dogs.
     */
    private int pet_type;
    private int food_type_id;
    /**
     * Stays 1 because nothing here advances it.
     */
    private int page = 1;
    private String keywords = "";
    /**
     * "milk" or "young" chooses that flag, and anything else chooses the grown-up flag.
     */
    private String catType;
    private FoodListAdapter mFoodListAdapter;
    private ArrayList<FoodListAdapter.Item> items;

    /**
     * Only "cat" and "dog" are mapped; any other name leaves pet_type out of the bundle, so it
     * reads as 0.
     */
    public static BreedEatDogContentFragment newInstance(String pet_type, int food_type_id,String catType) {
        BreedEatDogContentFragment food_list = new BreedEatDogContentFragment();
        Bundle bundle = new Bundle();
        if ("cat".equals(pet_type)) {
            bundle.putInt("pet_type", 1);
        }
        if ("dog".equals(pet_type)) {
            bundle.putInt("pet_type", 2);
        }
        bundle.putInt("food_type_id", food_type_id);
        bundle.putString("catType", catType);
        food_list.setArguments(bundle);
        return food_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pet_type = this.getArguments().getInt("pet_type");
        food_type_id = this.getArguments().getInt("food_type_id");
        catType = this.getArguments().getString("catType");
        // Unregistered in onDestroy, which releases the bus's hold on the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_breed_eat_content, container, false);
        mEasyRecyclerView = view.findViewById(com.torvivan.keepPet.R.id.rvList);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        initData();
    }

    /**
     * Depends on mEasyRecyclerView from onCreateView and ends by requesting data.
     */
    private void initData() {
        mFoodListAdapter = new FoodListAdapter();
        mEasyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mEasyRecyclerView.setNestedScrollingEnabled(false);//这个设置不可以滚动，滚动时使用父容器的滚动
        mEasyRecyclerView.setFocusable(false);
        mEasyRecyclerView.setAdapter(mFoodListAdapter);
        // Pull-to-refresh is routed to onRefresh here.
        mEasyRecyclerView.setRefreshListener(this);
        initPresenter();
    }

    /**
     * The presenter is built once; every call sends a request from the current field values.
     */
    private void initPresenter() {
        if (mBreedEatPresenter == null) {
            mBreedEatPresenter = new BreedEatPresenter(this);
        }
        mBreedEatPresenter.getFoodList(food_type_id, pet_type, page, keywords);

    }

    /**
     * EventBus calls this on the main thread regardless of the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateFoodType(BreedEatEvent eatEvent) {
        if (eatEvent == null) {
            return;
        }
        // Guards against an event arriving before the presenter exists.
        if (mBreedEatPresenter == null) {
            mBreedEatPresenter = new BreedEatPresenter(this);
        }
        // Only "dog" gives 2; "cat" and anything else become -1.
        if ("dog".equals(eatEvent.getPet_type())) {
            pet_type = 2;
        }else {
            //全部类型
            pet_type = -1;
        }
        // Saved so that pull-to-refresh repeats this event's query.
        food_type_id = eatEvent.getFood_type_id();
        keywords = eatEvent.getKeywords();

        mBreedEatPresenter.getFoodList(eatEvent.getFood_type_id(), pet_type, page, keywords);
    }

    @Override
    public void ShowFoodType(List<? extends BreedFoodTypeBean> foodTypeBean) {

    }


    @Override
    public void ShowFoodList(List<? extends BreedEatFoodListBean> foodListBean) {
        Log.d("ShowFoodList", "ShowFoodList: --->" + foodListBean);

        // A null or empty reply shows the empty view and stops here, leaving the adapter's current
        // items in place.
        if (foodListBean == null || foodListBean.size() == 0) {
            mEasyRecyclerView.showEmpty();
            return;
        }
        transformData(foodListBean);
        mEasyRecyclerView.setRefreshing(false);
        mFoodListAdapter.setNewData(items);
    }

    /**
     * For each bean, copies the id and the name (a null name becomes the text "null") and chooses
     * the icon from the flag named by catType. With catType "milk", milk 1 gives the green tick
     * and any other value gives the red cross.
     */
    private void transformData(List<? extends BreedEatFoodListBean> foodListBean) {
        if (foodListBean != null && foodListBean.size() > 0) {
            items = new ArrayList<>();

            for (BreedEatFoodListBean bean : foodListBean) {
                FoodListAdapter.Item item1 = new FoodListAdapter.Item();
                item1.id = bean.getId();
                item1.name = bean.getName() + "";
                // equals is called on catType, so it must be set by the factory.
                if (catType.equals("milk")) {
                    if (bean.getMilk() == 1) {
                        item1.icon = getResources().getDrawable(R.drawable.ic_green_correct);
                    } else {
                        item1.icon = getResources().getDrawable(R.drawable.ic_red_close);
                    }
                } else if (catType.equals("young")) {
                    if (bean.getYoung() == 1) {
                        item1.icon = getResources().getDrawable(R.drawable.ic_green_correct);
                    } else {
                        item1.icon = getResources().getDrawable(R.drawable.ic_red_close);
                    }
                } else {
                    //成熟期
                    if (bean.getGrow_up() == 1) {
                        item1.icon = getResources().getDrawable(R.drawable.ic_green_correct);
                    } else {
                        item1.icon = getResources().getDrawable(R.drawable.ic_red_close);
                    }

                }
                items.add(item1);
            }

        }
    }


    @Override
    public void ShowDataFailure(String message) {
        // Clears the spinner; without a context, such as after detaching, no toast is shown.
        mEasyRecyclerView.setRefreshing(false);
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Sends the stored query again.
        initPresenter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
