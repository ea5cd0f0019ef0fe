/*
 * Shows the user's favorited pet names in a grid and lets them copy a name or remove it from
 * favorites. initData finds the views, then asks BreedPetNamePresenter for the favorite list, and
 * the presenter answers through the BreedPetNameView callbacks. ShowPetNameFavoriteSuccess fills
 * PetNameFavoriteAdapter and wires its popup actions. A successful removal reloads the list
 * through the same presenter call. Leaving by the toolbar or by the back key posts an EventBusBean
 * first.
 */
package com.selvenor.petalarm.ui.breed;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.selvenor.petalarm.R;
import com.selvenor.petalarm.ui.breed.adapter.PetNameFavoriteAdapter;
import com.selvenor.petalarm.ui.breed.presenter.BreedPetNamePresenter;
import com.selvenor.petalarm.ui.breed.view.BreedPetNameView;
import com.selvenor.petalarm.ui.daily_record.view.MyGridView;

import java.util.List;

import module.base.BaseActivity;
import module.bean.BreedPetNameBean;
import module.bean.BreedPetNameFavoriteBean;
import module.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

public class BreedPetNameFavoriteActivity extends BaseActivity implements BreedPetNameView {

    private Toolbar mToolBar;
    private MyGridView mMyGridView;
    private PetNameFavoriteAdapter mPetNameFavoriteAdapter;
    private BreedPetNamePresenter mBreedPetNamePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_breed_pet_name_favorite;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initView runs first because the list callback writes into mMyGridView, which must
        // already be found by then.
        initView();

        initPresenter();

    }

    /**
     * Creates the presenter only once and reuses it, but requests the favorite list on every call;
     * ShowPetNameCancelFavorite calls this again to reload after a removal.
     */
    private void initPresenter() {
        if (mBreedPetNamePresenter == null) {
            mBreedPetNamePresenter = new BreedPetNamePresenter(this);
        }
        mBreedPetNamePresenter.breedPetNameFavoriteList();
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar);
        mMyGridView = findViewById(R.id.gridview__pet_name);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an empty EventBusBean on the default bus before closing, as the back key
                // path does, so subscribers hear about the exit either way.
                EventBus.getDefault().post(new EventBusBean());
                finish();
            }
        });
    }


    /**
     * Failures are ignored here, so a failed load leaves the grid as it was.
     */
    @Override
    public void ShowDataFailure(String failure) {

    }

    @Override
    public void ShowPetNameSuccess(List<? extends BreedPetNameBean> s) {

    }

    @Override
    public void ShowPetNameAddFavorite(JsonElement s) {

    }

    @Override
    public void ShowPetNameFavoriteSuccess(List<? extends BreedPetNameFavoriteBean> s) {
        // A null list is ignored. The first result creates the adapter and attaches it to the
        // grid; later results, such as the reload after a removal, only swap the adapter's list.
        if (s == null) return;
        if (mPetNameFavoriteAdapter == null) {
            // The wildcard list is cast unchecked, and the adapter keeps this same list object
            // rather than a copy.
            mPetNameFavoriteAdapter = new PetNameFavoriteAdapter(BreedPetNameFavoriteActivity.this, (List<BreedPetNameFavoriteBean>) s);
            mMyGridView.setAdapter(mPetNameFavoriteAdapter);

        } else {
            mPetNameFavoriteAdapter.setmList((List<BreedPetNameFavoriteBean>) s);
        }
        // Both listeners are set again on every result, replacing the previous ones; the adapter
        // reads them only when a popup icon is tapped.
        mPetNameFavoriteAdapter.setCancelPetNameListener(new PetNameFavoriteAdapter.CancelPetNameListener() {
            @Override
            public void cancelFavorite(BreedPetNameFavoriteBean breedPetNameFavoriteBean, PopupWindow popupWindow) {
                if (mBreedPetNamePresenter != null) {
                    // The adapter's favorite icon leads here, so tapping it removes the name from
                    // favorites by its name id; the grid refreshes only when
                    // ShowPetNameCancelFavorite reports success.
                    mBreedPetNamePresenter.cancelBreedPetNameFavorite(breedPetNameFavoriteBean.getNameid());
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mPetNameFavoriteAdapter.setCopyPetNameListener(new PetNameFavoriteAdapter.CopyPetNameListener() {
            @Override
            public void copyFavoriteName(BreedPetNameFavoriteBean breedPetNameFavoriteBean, PopupWindow popupWindow) {
                //实现文本复制功能
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // ClipboardManager.setText puts the name on the clipboard as plain text.
                cmb.setText(breedPetNameFavoriteBean.getName());
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Toast.makeText(BreedPetNameFavoriteActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void ShowPetNameCancelFavorite(JsonElement s) {
        // Compares Gson's JSON text of the result, so only a JSON boolean true matches; a JSON
        // string "true" prints with its quotes and counts as failure, leaving the list as it is.
        if ("true".equals(s.toString())) {
            Toast.makeText(BreedPetNameFavoriteActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
            initPresenter();

        }
    }

    @Override
    public void onBackPressedSupport() {
        EventBus.getDefault().post(new EventBusBean());
        finish();
        super.onBackPressedSupport();
    }
}
