/*
 * Shows English pet names in an expandable list. onViewCreated asks the presenter for language 2,
 * and the reply arrives in ShowPetNameSuccess. That method resets each group to its first page and
 * builds the adapter with copy and favourite listeners. A favourite reply comes back in
 * ShowPetNameAddFavorite, which toasts and posts an event on success. The favourite-list and
 * cancel callbacks are left empty here.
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

/**
 * English pet names, grouped like the Chinese tab (language 2), with the same copy and favourite
 * popup.
 */
public class BreedPetNameEnglishFragment extends Fragment implements BreedPetNameView {

    private static final int LANGUAGE = 2;
    private ExpandableListView mExpandableListView;
    private BreedPetNamePresenter mBreedPetNamePresenter;
    private ClipboardManager cm;

    public static BreedPetNameEnglishFragment newInstance(String petname_type) {
        BreedPetNameEnglishFragment fragment = new BreedPetNameEnglishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("petNameType", petname_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the Chinese tab's layout; only its expand_listview is looked up.
        View view = inflater.inflate(R.layout.fragment_breed_pet_name_chinese, container, false);
        mExpandableListView = view.findViewById(R.id.expand_listview);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment is attached by onViewCreated, so getActivity() returns its activity here.
        cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The presenter is kept while the same fragment instance rebuilds its view, but a fresh
        // request is sent each time the view is created.
        if (mBreedPetNamePresenter == null) {
            mBreedPetNamePresenter = new BreedPetNamePresenter(this);
        }
        mBreedPetNamePresenter.breedPetNameChinestType(LANGUAGE);
    }

    @Override
    public void ShowDataFailure(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void ShowPetNameSuccess(List<? extends BreedPetNameBean> petNameBeans) {
        // A null or empty reply returns early, leaving whatever adapter was set before, or none on
        // the first load.
        if (petNameBeans == null || petNameBeans.isEmpty()) {
            return;
        }
        // Each group starts with its first ten names, as on the Chinese tab.
        for (BreedPetNameBean bean : petNameBeans) {
            bean.setStartIndex(0);
            bean.setEndIndex(9);
            bean.setPage(1);
            bean.setClickType(0);
        }
        // The wildcard list is cast so the adapter can take it; the adapter gets the same bean
        // objects just reset above.
        BreedPetNameChineseAdapter adapter = new BreedPetNameChineseAdapter(getContext(), (List<BreedPetNameBean>) petNameBeans);
        mExpandableListView.setAdapter(adapter);
        adapter.setCopyPetNameListener(new BreedPetNameChineseAdapter.CopyPetNameListener() {
            @Override
            public void copyFavoriteName(BreedPetNameBean.ListBean bean, PopupWindow popupWindow) {
                // The clipboard gets the plain name. The popup is dismissed only if it is still
                // showing.
                cm.setText(bean.getName());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
        adapter.setAddFavoritePetNameListener(new BreedPetNameChineseAdapter.AddFavoritePetNameListener() {
            @Override
            public void Favorite(BreedPetNameBean.ListBean bean, PopupWindow popupWindow) {
                // The popup closes without waiting for the reply; the outcome arrives later
                // through ShowPetNameAddFavorite or ShowDataFailure.
                mBreedPetNamePresenter.addBreedPetNameFavorite(bean.getId());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void ShowPetNameFavoriteSuccess(List<? extends BreedPetNameFavoriteBean> petNameFavoriteBeans) {

    }

    @Override
    public void ShowPetNameAddFavorite(JsonElement s) {
        // Only a JSON boolean true passes: its toString is true, while a JSON string "true" prints
        // with quotes and fails the check.
        if ("true".equals(s.toString())) {
            Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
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
