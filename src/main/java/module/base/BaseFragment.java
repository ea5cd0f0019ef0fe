/*
 * Abstract base for the app's fragments. onCreate caches the host activity (cast to BaseActivity)
 * and its inflater and can register with EventBus; onCreateView inflates the subclass layout and
 * binds views with ButterKnife; onViewCreated sets up the optional normal and error pages, the
 * toolbar and the status bar, then calls the initData hook. Subclasses override hooks such as
 * getData, initDataLazy, initDataRegainLoad and the media callbacks rather than the lifecycle
 * methods. Image and video picking goes through PictureSelector with request code 188 for images
 * and 189 for videos. onActivityResult turns those results into path lists for onImageSelected or
 * onVideoSelected.
 */
package module.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvivan.keepPet.R;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.widget.consLayout.CustomAppbar;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import module.ext.UIExtKt;
import module.util.SharedPreferencesUtil;
import module.util.TextUtil;
import module.widget.dialog.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends SupportFragment {
    /**
     * Taken from the host activity in onCreate and cleared in onDestroy, so it is null outside
     * that span.
     */
    protected LayoutInflater inflater;

    /**
     * Set in onCreate by casting getActivity(), so a host that is not a BaseActivity throws
     * ClassCastException there. The login, status bar, dialog, permission and drawable helpers all
     * rely on it.
     */
    public BaseActivity mContext;
    protected BaseFragment mThis;
    public Toolbar toolbar;
    public CustomAppbar appBar;
    public TextView tvToolbarTitle;
    /**
     * Found by id in onViewCreated. They stay null when the layout lacks those ids, and
     * showNormalPage and showErrorPage then skip them.
     */
    protected View pageNormal;
    protected View pageError;
    protected View pageEmpty;
    /**
     * Holds the binding made in onCreateView; onDestroy releases it.
     */
    protected Unbinder unbinder = null;

    /**
     * get content layout
     *
     * @return layout id
     */
    protected abstract int getContentViewId();

    /**
     * bind data to view
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    protected void initData(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Called when the error page is clicked, so overriding it gives the error page a retry action.
     */
    public void getData() {

    }

    /**
     * 最后加载的数据
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    protected void initDataLazy(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * 恢复时重新加载数据
     */
    protected void initDataRegainLoad() {

    }

    /**
     * The default accepts any input; subclasses override it with their own validation.
     */
    protected boolean inputCheck() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything that uses mContext, including the permission and status bar
        // helpers.
        mContext = (BaseActivity) getActivity();
        mThis = this;
        inflater = getActivity().getLayoutInflater();
        // Registration happens only when useEventBus returns true. The isRegistered check avoids
        // EventBus's exception for registering the same subscriber twice.
        if (useEventBus()) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                EventBus.builder().throwSubscriberException(false).build();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(getContentViewId(), container, false);
        // Fills the subclass's bound view fields; the *_ViewBinding classes further down show what
        // such a binding assigns and clears.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewById goes through getView(), which is only non-null after onCreateView returns,
        // so these lookups belong here or later.
        pageNormal = findViewById(R.id.pageNormal);
        pageError = findViewById(R.id.pageError);
        if (pageError != null) {
            pageError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getData();
                }
            });
        }
        // Toolbar and status bar setup come before initData, so subclasses find the toolbar, the
        // title view and the page views already resolved.
        initToolbar();
        initStatusBar();
        initData(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The shared-preferences flag key_router is read with a default of "0". If it is "1" when
        // the fragment is hidden, it is removed; if it is "1" when the fragment is shown,
        // initDataRegainLoad runs. Example: another screen stores "1" while this fragment is
        // hidden, and the next show reloads. The flag is not cleared on show, so it stays set
        // until the next hide.
        if (hidden) {
            if ("1".equals(SharedPreferencesUtil.get("key_router", "0"))) {
                SharedPreferencesUtil.remove("key_router");
            }
        } else {
            if ("1".equals(SharedPreferencesUtil.get("key_router", "0"))) {
                initDataRegainLoad();
            }
        }
    }

    /**
     * 最后加载的数据
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Fragmentation calls this when the fragment is first made visible; the current root view
        // is passed to the subclass hook.
        initDataLazy(getView(), savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: it unregisters from EventBus when useEventBus is true and
        // releases the ButterKnife binding.
        super.onDestroy();
        inflater = null;
        if (useEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        if (unbinder != null) unbinder.unbind();
        System.gc();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * Shows the content and hides the error page; a page missing from the layout is skipped.
     */
    public void showNormalPage() {
        if (pageNormal != null) {
            pageNormal.setVisibility(View.VISIBLE);
        }
        if (pageError != null) {
            pageError.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of showNormalPage. A click on the now-visible error page calls getData.
     */
    public void showErrorPage() {
        if (pageNormal != null) {
            pageNormal.setVisibility(View.GONE);
        }
        if (pageError != null) {
            pageError.setVisibility(View.VISIBLE);
        }
    }

    public void initToolbar() {
        // appBar and toolbar are optional ids. The navigation button finishes the whole host
        // activity, not just this fragment.
        appBar = findViewById(R.id.appBar);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            tvToolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbar.setNavigationOnClickListener(view -> {
                if (getActivity() != null)
                    getActivity().finish();
            });
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setTitle(CharSequence title) {
        // Prefers the custom toolbarTitle TextView inside the toolbar and falls back to the
        // Toolbar's own title. It does nothing when the layout has no toolbar.
        if (toolbar != null) {
            if (tvToolbarTitle != null)
                tvToolbarTitle.setText(title);
            else
                toolbar.setTitle(title);
        }
    }

    public CharSequence getTitle() {
        // Reads the title with the same priority as setTitle and returns null when neither view
        // exists.
        if (tvToolbarTitle != null)
            return tvToolbarTitle.getText();
        else if (toolbar != null)
            return toolbar.getTitle();

        return null;
    }

    /**
     * Subclasses return true to get EventBus registration. The value must not change between
     * onCreate and onDestroy, or unregister will not match register.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * EventBus message handling method
     *
     * @param message messages content
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceived(String message) {
    }

    public void gotoLogin() {
        // Starts the login screen from the host activity with no extra flags, leaving the current
        // screen in place.
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * 自定义状态栏着色
     * setTransparentForImageViewInFragment 使根布局第一个子View和状态栏重叠无缝隙，如调节根布局第一个子View的大小位置
     * setLightMode 文字和图标颜色变深
     */
    protected void initStatusBar() {
        // Uses getView(), so it only works once the view exists. The first argument is the host
        // activity, and the toolbar looked up here may be null.
        StatusBarUtil.setTransparentForImageViewInFragment(mContext, getView().findViewById(R.id.toolbar));
        StatusBarUtil.setLightMode(mContext);
    }

    //~ BEGIN: get resource

    protected int getDimensionById(@DimenRes int id) {
        // getDimensionPixelSize converts the dimension to whole pixels and rounds it.
        return getResources().getDimensionPixelSize(id);
    }

    @SuppressWarnings("deprecation")
    protected int getColorById(@ColorRes int id) {
        return getResources().getColor(id);
    }

    protected ColorStateList getColorStateListById(@ColorRes int id) {
        return getResources().getColorStateList(id);
    }

    @SuppressWarnings("deprecation")
    public static int getColorById(Context context, @ColorRes int id) {
        return context.getResources().getColor(id);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawableById(Context context, @DrawableRes int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // Sets the bounds to the intrinsic size so the drawable can go straight into
        // TextView.setCompoundDrawables, which needs bounds set.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    protected Drawable getDrawableById(@DrawableRes int id) {
        // Resolves through mContext, so it is only usable after onCreate.
        return getDrawableById(mContext, id);
    }
    //~ END

    //show none
    public String wrapNone(String val) {
        // Delegates to TextUtil.wrapNone for the text shown in place of a missing value.
        return TextUtil.wrapNone(val);
    }

    protected void addChildFragment(@IdRes int containerId, Fragment fragment) {
        // commitNow applies the transaction synchronously, so the child is added by the time this
        // returns. Like commit, it throws once the fragment's state has been saved.
        getChildFragmentManager().beginTransaction().add(containerId, fragment).commitNow();
    }

    protected void hideChildFragment(Fragment... fragments) {
        // All given fragments are hidden in one transaction, committed synchronously.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commitNow();
    }

    protected void replaceChildFragment(@IdRes int containerId, Fragment fragment) {
        // Replaces whatever child occupies containerId, again applied synchronously.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
    }

    //Fragment Arguments
    public BaseFragment put(String key, boolean value) {
        // Reuses the existing arguments Bundle so chained calls accumulate. For example, put("id",
        // 5).put("name", "x") leaves one Bundle with both keys, and a repeated key overwrites the
        // earlier value. setArguments throws if the fragment is already added and its state is
        // saved, so call these before adding it.
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putBoolean(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, int value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putInt(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, long value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putLong(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, float value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putFloat(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, double value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putDouble(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, String value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putString(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, Serializable value) {
        // An ArrayList<String> argument resolves to the more specific overload below, but an
        // ArrayList<Integer> would land here as Serializable. That is why putIntegerArrayList has
        // its own name.
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putSerializable(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment put(String key, ArrayList<String> value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putStringArrayList(key, value);
        setArguments(bundle);
        return this;
    }

    public BaseFragment putIntegerArrayList(String key, ArrayList<Integer> value) {
        Bundle bundle;
        if (getArguments() == null)
            bundle = new Bundle();
        else
            bundle = getArguments();

        bundle.putIntegerArrayList(key, value);
        setArguments(bundle);
        return this;
    }

    protected void runOnUiThread(Runnable runnable) {
        // getActivity() is null once the fragment is detached, and the call then throws
        // NullPointerException.
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Select pictures with camera
     */
    public void selectImageCamera() {
        // A true key_permission_camera_store_dialog, stored after an earlier grant, skips the
        // explanation dialog. Otherwise the dialog is shown, and only button 1 goes on to the
        // permission request.
        if (SharedPreferencesUtil.get("key_permission_camera_store_dialog", false)) {
            requestCameraPermission();
        } else {
            DialogUtil.showMsgDialog(mContext
                    , mContext.getResources().getString(R.string.permission_purpose_camera_storage)
                    , mContext.getResources().getString(R.string.permission_negative)
                    , mContext.getResources().getString(R.string.permission_positive), false, (dialog, whichButton) -> {
                        dialog.dismiss();
                        if (whichButton == 1) {
                            requestCameraPermission();
                        }
                    });
        }
    }

    private void requestCameraPermission() {
        // RxPermissions emits a single true only when all three permissions are granted. A grant
        // opens the camera with cropping and stores the flag; a denial shows a toast and resets
        // the flag so the explanation dialog appears next time. The result arrives in
        // onActivityResult under code 188.
        new RxPermissions(mContext).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    PictureSelector.create(BaseFragment.this).openCamera(PictureMimeType.ofImage()).enableCrop(true)
                            .compress(true).cropCompressQuality(100).rotateEnabled(true)
                            .scaleEnabled(true).forResult(188);
                    SharedPreferencesUtil.put("key_permission_camera_store_dialog",true);
                } else {
                    UIExtKt.myToast("您需要该权限来打开摄像机");
                    SharedPreferencesUtil.put("key_permission_camera_store_dialog",false);
                }
            }
        });
    }

    protected void selectImageCamera(boolean enableCrop) {
        // Asks only for CAMERA, shows no explanation dialog, leaves the preference flag alone and
        // lets the caller choose cropping. The result code is also 188.
        new RxPermissions(mContext).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    PictureSelector.create(BaseFragment.this).openCamera(PictureMimeType.ofImage()).enableCrop(enableCrop)
                            .compress(true).cropCompressQuality(100).rotateEnabled(true)
                            .scaleEnabled(true).forResult(188);
                } else {
                    UIExtKt.myToast("您需要该权限来打开摄像机");
                }
            }
        });
    }

    /**
     * Select pictures from the gallery
     */
    public void selectImageGallery(final int maxSelectNum) {
        // Same dialog-then-permission pattern as selectImageCamera, using its own
        // key_permission_store_dialog flag.
        if (SharedPreferencesUtil.get("key_permission_store_dialog", false)) {
            requestGalleryPermission(maxSelectNum);
        } else {
            DialogUtil.showMsgDialog(mContext
                    , mContext.getResources().getString(R.string.permission_purpose_gallery_storage)
                    , mContext.getResources().getString(R.string.permission_negative)
                    , mContext.getResources().getString(R.string.permission_positive), false, (dialog, whichButton) -> {
                        dialog.dismiss();
                        if (whichButton == 1) {
                            requestGalleryPermission(maxSelectNum);
                        }
                    });
        }
    }

    private void requestGalleryPermission(int maxSelectNum) {
        new RxPermissions(mContext).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    // Single selection when maxSelectNum is 1 or less, multiple otherwise. For
                    // example, 1 gives SINGLE and 9 gives MULTIPLE with 1 to 9 picks. The
                    // in-gallery camera tile is off and cropping is disabled.
                    PictureSelector.create(BaseFragment.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum).minSelectNum(1).isCamera(false)
                            .enableCrop(false).compress(true).cropCompressQuality(100)
                            .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).forResult(188);
                    SharedPreferencesUtil.put("key_permission_store_dialog",true);
                } else {
                    UIExtKt.myToast("您需要该权限来选择图片");
                    SharedPreferencesUtil.put("key_permission_store_dialog",false);
                }
            }
        });
    }

    /**
     * 录制视频
     */
    protected void selectVideoCamera() {
        // Opens video recording limited to 60 seconds without requesting permissions first; the
        // result comes back under code 189.
        PictureSelector.create(this).openCamera(PictureMimeType.ofVideo()).enableCrop(true).compress(true).recordVideoSecond(60).cropCompressQuality(100).rotateEnabled(true).scaleEnabled(true).forResult(189);
    }

    /**
     * 选取视频
     */
    protected void selectVideoGallery(int maxSelectNum) {
        // The selection mode follows the same maxSelectNum > 1 rule as the image gallery, with
        // results returned under code 189.
        PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).maxSelectNum(maxSelectNum).minSelectNum(1).isCamera(false)
                .enableCrop(false).compress(true).cropCompressQuality(100)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).forResult(189);
    }

    /**
     * @param images 选择的图片路径集合
     */
    protected void onImageSelected(List<String> images, List<LocalMedia> selectList) {
    }

    /**
     * @param videos 选择的视频路径集合
     */
    protected void onVideoSelected(List<String> videos, List<LocalMedia> selectList) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker returns with no callback and no
        // message.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                if (PictureSelector.obtainMultipleResult(data) != null) {
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && !mSelectList.isEmpty()) {
                        List<String> imgs = new ArrayList<>();
                        for (LocalMedia media : mSelectList) {
                            // Images report the compressed file path, matching compress(true) in
                            // every image request above.
                            imgs.add(media.getCompressPath());
                        }
                        // The subclass receives both the plain paths and the full LocalMedia
                        // entries, in the same order.
                        onImageSelected(imgs, mSelectList);
                    } else {
                        // An OK result with an empty selection shows a toast instead of calling
                        // the hook.
                        UIExtKt.myToast("选择图片失败");
                    }
                }
            } else if (requestCode == 189) {
                if (PictureSelector.obtainMultipleResult(data) != null) {
                    List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && !mSelectList.isEmpty()) {
                        List<String> videos = new ArrayList<>();
                        for (LocalMedia media : mSelectList) {
                            // Videos report the original file path rather than a compressed one.
                            videos.add(media.getPath());
                        }
                        onVideoSelected(videos, mSelectList);
                    } else {
                        UIExtKt.myToast("选择图片失败");
                    }
                }
            }
        }
    }

}
