/*
 * Loads pet names for language code 1 from the presenter and shows them as groups in an expandable
 * list. Each reply resets every group's paging fields and builds a new adapter. Its copy and
 * favorite callbacks are wired here: copy puts the name on the system clipboard, favorite asks the
 * presenter to save it, and both close the popup that raised them. A confirmed save shows a toast
 * and posts an EventBusBean.
 */
package com.selvenor.petalarm.ui.breed.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.adapter.BreedPetNameChineseAdapter;
import com.selvenor.petalarm.ui.breed.presenter.BreedPetNamePresenter;
import com.selvenor.petalarm.ui.breed.view.BreedPetNameView;

import java.util.List;

import module.bean.BreedPetNameBean;
import module.bean.BreedPetNameFavoriteBean;
import module.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

public class BreedPetNameChineseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BreedPetNameView {

    ExpandableListView mExpandableListView;
    private BreedPetNamePresenter mBreedPetNamePresenter;
    /**
     * Language code sent with every name request; it is static, so all instances share it.
     */
    private static int LANGUAGE = 1;
    private String petNameType;
    private BreedPetNameChineseAdapter mAdapter;
    /**
     * Set in onViewCreated, so the copy callback relies on the view having been created first.
     */
    ClipboardManager cm;

    public static BreedPetNameChineseFragment newInstance(String petname_type) {
        BreedPetNameChineseFragment chineseFragment = new BreedPetNameChineseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("petNameType", petname_type);
        chineseFragment.setArguments(bundle);
        return chineseFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_breed_pet_name_chinese, container, false);
        mExpandableListView = view.findViewById(R.id.expand_listview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetched before the first request, so it is in place before any adapter callback can run.
        cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        initPresenter();

    }

    private void initPresenter() {
        if (mBreedPetNamePresenter == null) {
            mBreedPetNamePresenter = new BreedPetNamePresenter(this);
        }
        mBreedPetNamePresenter.breedPetNameChinestType(LANGUAGE);
    }

    /**
     * The reply resets each group's paging fields and replaces the adapter.
     */
    @Override
    public void onRefresh() {

        initPresenter();
    }

    @Override
    public void ShowDataFailure(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowPetNameSuccess(List<? extends BreedPetNameBean> petNameBeans) {
        // A null or empty reply leaves the current adapter untouched.
        if (petNameBeans != null && petNameBeans.size() != 0) {
            //每组初始只显示前10个子项
            for (BreedPetNameBean bean : petNameBeans) {
                bean.setStartIndex(0);
                bean.setEndIndex(9);
                bean.setPage(1);
                // page 1 and clickType 0 also go into every group, so all groups start alike after
                // each load.
                bean.setClickType(0);
            }
            // The cast changes only the static type; the adapter gets the same beans whose paging
            // fields were just set.
            mAdapter = new BreedPetNameChineseAdapter(getContext(), (List<BreedPetNameBean>) petNameBeans);
            mExpandableListView.setAdapter(mAdapter);
            mAdapter.setCopyPetNameListener(new BreedPetNameChineseAdapter.CopyPetNameListener() {
                @Override
                public void copyFavoriteName(BreedPetNameBean.ListBean bean, PopupWindow popupWindow) {
                    // Replaces the clipboard contents with the bare name.
                    cm.setText(bean.getName());
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                }
            });
            mAdapter.setAddFavoritePetNameListener(new BreedPetNameChineseAdapter.AddFavoritePetNameListener() {
                @Override
                public void Favorite(BreedPetNameBean.ListBean bean, PopupWindow popupWindow) {
                    // The popup is closed straight away, without waiting for the presenter's
                    // reply.
                    if (mBreedPetNamePresenter != null) {
                        mBreedPetNamePresenter.addBreedPetNameFavorite(bean.getId());
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }


    @Override
    public void ShowPetNameFavoriteSuccess(List<? extends BreedPetNameFavoriteBean> petNameFavoriteBeans) {

    }

    @Override
    public void ShowPetNameAddFavorite(JsonElement s) {
        // Compares JSON text: a boolean true prints as true and matches, but the JSON string
        // "true" prints with its quote marks and does not. Any other reply shows nothing.
        if ("true".equals(s.toString())) {
            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
            // The empty EventBusBean carries no data and only signals subscribers that a favorite
            // was added.
            EventBus.getDefault().post(new EventBusBean());
        }
    }

    @Override
    public void ShowPetNameCancelFavorite(JsonElement s) {

    }


    @Override
    public void onDestroy() {
        // Replies that arrive once the fragment is gone have no context to show in.
        if (mBreedPetNamePresenter != null) {
            mBreedPetNamePresenter.detach();
        }
        super.onDestroy();
    }
}
