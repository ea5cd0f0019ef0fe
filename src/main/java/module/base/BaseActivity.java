/*
 * Gives screens a common base. onCreate runs a fixed sequence: skin hook, layout from
 * getContentViewId, view binding, optional page-state views, optional EventBus registration,
 * toolbar, status bar, and finally the subclass's initData. onDestroy undoes the binding and the
 * registration. Subclasses also get a shared loading dialog, an alarm popup, resource helpers and
 * fragment transaction shortcuts. Image, video and media picking goes through a runtime permission
 * request, sometimes preceded by an explanation dialog whose shown state is kept in shared
 * preferences, and launches the picker with request code 188, 189 or 190. onActivityResult maps
 * those codes back to onImageSelected, onVideoSelected and onMediaSelected, which subclasses
 * override to receive file paths.
 */
package module.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torvivan.keepPet.R;
import com.hjq.language.MultiLanguages;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.selvenor.petalarm.ui.camera.ImageTakeActivity;
import com.selvenor.petalarm.ui.login.LoginActivity;
import com.selvenor.petalarm.ui.main.model.PetModel;
import com.selvenor.petalarm.widget.button.ThemeColorButton;
import com.selvenor.petalarm.widget.consLayout.CustomAppbar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import module.bean.PetBean;
import module.bean.PlanBean;
import module.common.dialog.LoadingDialog;
import module.ext.UIExtKt;
import module.util.ImageUtil;
import module.util.SDCardUtil;
import module.util.SharedPreferencesUtil;
import module.util.TimeUtil;
import module.util.image.ImageManager;
import module.widget.dialog.DialogUtil;
import module.widget.dialog.DialogWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must supply getContentViewId and initData. Every other hook here has an empty or
 * default body and is overridden only as needed.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * mThis and mContext both hold this same instance and are set in onCreate. They are null
     * before that, so the dialogs, pickers and resource helpers that use them must not run
     * earlier.
     */
    public BaseActivity mThis;
    public BaseActivity mContext;
    /**
     * Mirrors the stored privacy-agreement flag and is refreshed on each onResume. onPause reads
     * the value from the last resume, so an analytics pause is reported only when the matching
     * resume was reported.
     */
    protected boolean isAgree;

    /**
     * Created lazily by showProgressDialog and then reused for the rest of the activity's life.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Static, so one lock is shared by every BaseActivity instance; showing and dismissing the
     * loading dialog serialize on it.
     */
    private static final Object PROGRESS_DIALOG_LOCK = new Object();

    protected Toolbar toolbar;
    protected CustomAppbar appBar;
    protected TextView tvToolbarTitle;

    protected LayoutInflater inflater;
    protected Unbinder unbinder;

    /**
     * mRootView is the window's content view. The three page views below are looked up by optional
     * ids; a layout without them leaves the field null, and every method that touches them checks
     * for null first.
     */
    protected View mRootView;
    protected View pageNormal;
    protected View pageError;
    protected View pageNotLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so an override can change theme or colours before the layout
        // is inflated.
        initSkinColor();
        setContentView(getContentViewId());
        mContext = this;
        mThis = this;
        inflater = getLayoutInflater();
        // Must follow setContentView, because binding looks up the @BindView fields in the
        // inflated layout. The returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        mRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        pageNormal = findViewById(R.id.pageNormal);
        pageError = findViewById(R.id.pageError);
        pageNotLogin = findViewById(R.id.rlNotLogin);
        // Tapping the error page calls getData, so a subclass that overrides getData gets
        // retry-on-tap. The base getData does nothing.
        if (pageError != null) {
            pageError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.getData();
                }
            });
        }

        if (pageNotLogin != null) {
            // Tapping the not-logged-in view opens LoginActivity; this view is not shown or hidden
            // by anything in this class.
            pageNotLogin.setOnClickListener(view -> startActivity(new Intent(this, LoginActivity.class)));
        }

        // The isRegistered check prevents a second registration of the same instance. EventBus
        // needs at least one @Subscribe method on the registered object, and onMsgReceived
        // provides one for every subclass.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            EventBus.builder().throwSubscriberException(false).build();
        }

        // initToolbar must come before initStatusBar, which reads the toolbar field. initData runs
        // last, so subclasses find the toolbar, bound views and page views already in place.
        initToolbar();
        initStatusBar();
        initData(savedInstanceState);
    }

    /**
     * Toggles only pageNormal and pageError; pageNotLogin keeps whatever visibility the layout
     * gave it. showErrorPage is the exact inverse.
     */
    public void showNormalPage() {
        if (pageNormal != null) {
            pageNormal.setVisibility(View.VISIBLE);
        }
        if (pageError != null) {
            pageError.setVisibility(View.GONE);
        }
    }

    public void showErrorPage() {
        if (pageNormal != null) {
            pageNormal.setVisibility(View.GONE);
        }
        if (pageError != null) {
            pageError.setVisibility(View.VISIBLE);
        }
    }

    protected void initSkinColor() {

    }

    public void getData() {

    }

    protected abstract int getContentViewId();

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Validation hook for subclasses; the default accepts any input.
     */
    protected boolean inputCheck() {
        return true;
    }

    /**
     * Return true to be registered on the default EventBus in onCreate and unregistered in
     * onDestroy. The value must stay the same across the activity's life for both steps to match.
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Receives String events posted on the default bus while this activity is registered; empty
     * unless overridden.
     */
    @Subscribe
    public void onMsgReceived(String msg) {

    }

    /**
     * Inner (non-static) class, so it can use the activity's inflater and getString. Its fields
     * are bound by ButterKnife to views inside dialog_alarm.
     */
    class AlarmDialog extends DialogWrapper {

        @BindView(R.id.ivAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvGender)
        TextView tvGender;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.btnOk)
        ThemeColorButton btnSave;

        public AlarmDialog(Context context) {
            super(context);
            // inflater is the activity field, set in onCreate and cleared in onDestroy, so this
            // dialog can only be built between those two calls.
            View v = inflater.inflate(R.layout.dialog_alarm, null);
            ButterKnife.bind(this, v);
            contentView(v)
                    .width(0.90f)
                    .canceledOnTouchOutside(true);
        }

        /**
         * Fills every view from the plan and wires the OK button, returning this so the caller can
         * chain show().
         */
        public AlarmDialog setData(PlanBean planBean, OnSaveAlarmListener listener) {
            ImageManager.loadCircleImage(planBean.getPetavatar(), ivAvatar);
            // The pet is looked up by id only to pick the gender label: sex 1 shows "GG", and any
            // other value shows "MM".
            PetBean pet = PetModel.Companion.getPetBeanById(planBean.getPet_id());
            tvGender.setText(pet.getSex() == 1 ? "GG" : "MM");
            tvName.setText(planBean.getPetname());
            // Only hour and minute come from the plan; the date part stays today's and only HH:mm
            // is displayed. For example, hour 7 and minute 5 show 07:05.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, planBean.getHour_expression());
            calendar.set(Calendar.MINUTE, planBean.getMinute_expression());
            tvTime.setText(TimeUtil.long2String("HH:mm", calendar.getTimeInMillis()));
            ImageManager.load(planBean.getNote_type_icon(), ivIcon);
            tvType.setText(BaseActivity.this.getString(R.string.string_note_time, planBean.getNote_type_name()));
            // The dialog is dismissed before the listener runs. A showAlarmDialog call made from
            // the listener therefore passes the isShowing check and displays the next plan.
            btnSave.setOnClickListener(view -> {
                dismiss();
                listener.onSave();
            });
            return this;
        }
    }

    class BirthDayDialog extends DialogWrapper {

        @BindView(R.id.ivPetAvatar)
        ImageView ivAvatar;
        @BindView(R.id.tvPetName)
        TextView tvName;

        /**
         * Uses width and height 1f with outside-tap cancelling. It inflates dialog_birthday and
         * binds only the avatar and name views.
         */
        public BirthDayDialog(Context context) {
            super(context);
            View v = inflater.inflate(R.layout.dialog_birthday, null);
            ButterKnife.bind(this, v);
            contentView(v)
                    .width(1f)
                    .height(1f)
                    .canceledOnTouchOutside(true);
        }
    }

    /**
     * At most one alarm dialog per activity: created on the first showAlarmDialog and reused
     * afterwards.
     */
    private AlarmDialog alarmDialog;

    /**
     * Posts to the UI thread, so callers on any thread can use it. When the dialog is already
     * showing, the new plan is dropped rather than queued; otherwise the same instance is refilled
     * through setData and shown.
     */
    public void showAlarmDialog(PlanBean planBean, OnSaveAlarmListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("MainActivity", "=======================来提醒了" + planBean.getNote_type_name());
                if (alarmDialog == null) {
                    alarmDialog = new AlarmDialog(mContext);
                    alarmDialog.setData(planBean, listener).show();
                } else {
                    if (!alarmDialog.isShowing()) {
                        alarmDialog.setData(planBean, listener).show();
                    }
                }
            }
        });


    }

    public void initToolbar() {
        // Both the app bar and the toolbar come from optional ids. Without a toolbar view, nothing
        // below runs and titles reach only the window.
        appBar = findViewById(R.id.appBar);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The built-in title is turned off because setTitle writes into a custom
                // toolbarTitle view when the layout has one.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            // The title is taken from the starting Intent's "title" extra. A missing extra becomes
            // an empty string so the toolbar never receives null.
            String title = getIntent().getStringExtra("title");
            if (title == null) {
                title = "";
            }
            setTitle(title);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Keeps the window title and the toolbar in step. A toolbarTitle TextView inside the toolbar
     * takes the text when present; otherwise the toolbar's own title is set.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolbar != null) {
            tvToolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            if (tvToolbarTitle != null) {
                tvToolbarTitle.setText(title);
            } else {
                toolbar.setTitle(title);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home/up arrow enabled in initToolbar simply finishes this activity rather than
        // navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only when a toolbar exists. It makes the status bar transparent over the toolbar and
     * switches the status bar to light mode.
     */
    protected void initStatusBar() {
        if (toolbar != null) {
            StatusBarUtil.setTransparentForImageView(mContext, toolbar);
            StatusBarUtil.setLightMode(mContext);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics resume and pause are reported only after the user has accepted the privacy
        // agreement stored under "agreementPrivacy", which defaults to false.
        isAgree = SharedPreferencesUtil.get("agreementPrivacy", false);
        if (isAgree) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (isAgree) {
            MobclickAgent.onPause(this);
        }
    }

    /**
     * 显示加载框
     */
    public void showProgressDialog(String msg) {
        // Reuses one dialog instance. A null or empty msg falls back to the load-more string
        // resource, and show is skipped when the dialog is already visible, so repeated calls only
        // change its text.
        synchronized (PROGRESS_DIALOG_LOCK) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(mContext);
            }
            loadingDialog.setMsg(TextUtils.isEmpty(msg) ? mContext.getString(R.string.label_recyclerview_loadmore) : msg);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Has no effect before the first showProgressDialog, because the dialog is created there.
     */
    public void setProgressDialogCancelable(boolean isCancel) {
        if (loadingDialog != null) {
            loadingDialog.cancelable(isCancel);
        }
    }

    /**
     * Changes the text only while the dialog is visible; it never shows the dialog.
     */
    public void updateProgressDialog(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMsg(msg);
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. onDestroy relies on
     * this and calls it unconditionally.
     */
    public void dismissProgressDialog() {
        synchronized (PROGRESS_DIALOG_LOCK) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public int getDimensionById(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * These resource lookups go through the activity's resources. getColorById exists both as an
     * instance method and as a static method that takes any Context.
     */
    public int getColorById(int id) {
        return getResources().getColor(id);
    }

    public ColorStateList getColorStateListById(int id) {
        return getResources().getColorStateList(id);
    }

    public static int getColorById(Context activity, int id) {
        return activity.getResources().getColor(id);
    }

    public static Drawable getDrawableById(Context activity, int id) {
        Drawable drawable = activity.getResources().getDrawable(id);
        // Bounds are set to the intrinsic size so the drawable can go straight into APIs that
        // require bounds already set, such as TextView.setCompoundDrawables.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public Drawable getDrawableById(int id) {
        return getDrawableById(mContext, id);
    }

    protected Drawable getDrawableByIdMultiplyColor(int id, int color) {
        // mutate() gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource.
        return ImageUtil.setDrawableColor(getDrawableById(id).mutate(), color);
    }

    public String[] getStringArrayById(int id) {
        return mContext.getResources().getStringArray(id);
    }

    protected void addChildFragment(int containerId, Fragment fragment) {
        // The short form commits synchronously.
        addChildFragment(containerId, fragment, true);
    }

    /**
     * Adds and shows the fragment in one transaction. commitNow applies it before returning, so
     * the fragment is attached when the call ends; commit only schedules the transaction.
     */
    protected void addChildFragment(int containerId, Fragment fragment, boolean commitNow) {
        FragmentTransaction transactionManager = getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment)
                .show(fragment);
        if (commitNow) {
            transactionManager.commitNow();
        } else {
            transactionManager.commit();
        }
    }

    /**
     * Hides every given fragment in a single transaction committed immediately; an empty argument
     * list commits an empty transaction.
     */
    protected void hideChildFragment(Fragment... fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment item : fragment) {
            fragmentTransaction.hide(item);
        }
        fragmentTransaction.commitNow();
    }

    /**
     * Hides the given fragment in a transaction that is committed immediately.
     */
    protected void replaceChildFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment).commitNow();
    }

    /**
     * Swaps whatever occupies the container for the given fragment, committed synchronously.
     */
    protected void replaceChildFragment(int containerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(containerId, fragment).commitNow();
    }

    /**
     * The explanation dialog keeps appearing until camera and storage have been granted once,
     * because the flag is written only in requestCameraPermission after a grant. Closing the
     * dialog with any choice other than 1, or refusing the system prompt, means the dialog shows
     * again next time.
     */
    public void selectImageCamera() {
        //如果有提示过，则直接来申请相机权限
        if (SharedPreferencesUtil.get("key_permission_camera_store_dialog", false)) {
            requestCameraPermission();
        } else {
            //若未提示过权限目的，则弹出提示框
            DialogUtil.showMsgDialog(mContext,
                    mContext.getResources().getString(R.string.permission_purpose_camera_storage),
                    mContext.getResources().getString(R.string.permission_negative),
                    mContext.getResources().getString(R.string.permission_positive),
                    false,
                    (di, i) -> {
                        di.dismiss();
                        if (i == 1) {
                            requestCameraPermission();
                        }
                    });
        }


    }

    /** Camera picker (as selectImageCamera); the photo arrives in onImageSelected. */
    public void takePhoto() { selectImageCamera(); }

    /** Gallery picker for up to max images (as selectImageGallery); they arrive in onImageSelected. */
    public void chooseImage(int max) { selectImageGallery(max); }

    /**
     * The flag key_permission_store_dialog is shared with selectMediaGallery, so a grant through
     * either path skips the explanation dialog in both.
     */
    public void selectImageGallery(int maxNum) {
        //如果有提示过，则直接来申请存储权限
        if (SharedPreferencesUtil.get("key_permission_store_dialog", false)) {
            requestGalleryPermission(maxNum);
        } else {
            DialogUtil.showMsgDialog(mContext,
                    mContext.getResources().getString(R.string.permission_purpose_gallery_storage),
                    mContext.getResources().getString(R.string.permission_negative),
                    mContext.getResources().getString(R.string.permission_positive),
                    false,
                    (di, i) -> {
                        di.dismiss();
                        if (i == 1) {
                            requestGalleryPermission(maxNum);
                        }
                    });
        }

    }

    /**
     * Asks for storage permission every time, with no explanation dialog and no flag. It opens a
     * cropping image gallery locked to the x:y aspect ratio, and the result returns as code 188
     * and reaches onImageSelected.
     */
    public void selectImageGallery(int max, int x, int y) {
        new RxPermissions(mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // 选择模式：2 多选，1 单选
                            PictureSelector.create(mContext)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(max)
                                    .minSelectNum(1)
                                    .isCamera(false)
                                    .enableCrop(true)
                                    .compress(true)
                                    .cropCompressQuality(100)
                                    .withAspectRatio(x, y)
                                    .selectionMode(max > 1 ? 2 : 1)
                                    .forResult(188);
                        } else {
                            UIExtKt.myToast("您需要该权限来选择图片");
                        }
                    }
                });

    }

    /**
     * Records video through the camera, limited to 60 seconds. The result comes back as code 189
     * and reaches onVideoSelected with original file paths.
     */
    protected void selectVideoCamera() {
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            PictureSelector.create(mContext)
                                    .openCamera(PictureMimeType.ofVideo())
                                    .enableCrop(true)
                                    .compress(true)
                                    .recordVideoSecond(60)
                                    .cropCompressQuality(100)
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(189);
                        } else {
                            UIExtKt.myToast("您需要相机权限和存储权限来拍摄视频");
                        }
                    }
                });

    }

    /**
     * Opens a video gallery without cropping; its results also return as code 189.
     */
    protected void selectVideoGallery(int max) {
        new RxPermissions(mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            PictureSelector.create(mContext)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .maxSelectNum(max)
                                    .minSelectNum(1)
                                    .isCamera(false)
                                    .enableCrop(false)
                                    .compress(true)
                                    .cropCompressQuality(100)
                                    .selectionMode(max > 1 ? 2 : 1)
                                    .forResult(189);
                        } else {
                            UIExtKt.myToast("您需要存储权限来选择视频");
                        }
                    }
                });

    }

    /**
     * For each of the three codes, a null list returns without a toast, an empty list shows a
     * failure toast, and otherwise the paths are collected and passed along with the full list.
     * Image results use the compressed path, while video and media results use the original path.
     * A result that is not RESULT_OK, such as a cancel, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("------------------------ BaseActivity onActivityResult");
        // 请求码：188 图片，189 视频，190 媒体文件
        if (resultCode == RESULT_OK) {
            if (requestCode == 188) {
                // 图片选择结果回调
                if (PictureSelector.obtainMultipleResult(data) == null) {
                    return;
                }
                List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                if (imgList == null || imgList.isEmpty()) {
                    UIExtKt.myToast("选择图片失败");
                } else {
                    List<String> paths = new ArrayList<>();
                    // One path is added per LocalMedia, in the picker's order. Picking three
                    // images gives three paths, so paths.get(i) always belongs to imgList.get(i).
                    for (LocalMedia localMedia : imgList) {
                        paths.add(localMedia.getCompressPath());
                    }
                    onImageSelected(paths, imgList);
                }

            } else if (requestCode == 189) {
                if (PictureSelector.obtainMultipleResult(data) == null) {
                    return;
                }
                List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                if (imgList == null || imgList.isEmpty()) {
                    UIExtKt.myToast("选择视频失败");
                } else {
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia localMedia : imgList) {
                        paths.add(localMedia.getPath());
                    }
                    onVideoSelected(paths, imgList);
                }
            } else if (requestCode == 190) {
                if (PictureSelector.obtainMultipleResult(data) == null) {
                    return;
                }
                List<LocalMedia> imgList = PictureSelector.obtainMultipleResult(data);
                if (imgList == null || imgList.isEmpty()) {
                    UIExtKt.myToast("选择媒体文件失败");
                } else {
                    List<String> paths = new ArrayList<>();
                    for (LocalMedia localMedia : imgList) {
                        paths.add(localMedia.getPath());
                    }
                    onMediaSelected(paths, imgList);
                }
            }
        }
    }

    /**
     * Opens the camera for any media type. The result returns as code 190 and reaches
     * onMediaSelected with original paths.
     */
    protected void selectMediaCamera() {
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            PictureSelector.create(mContext)
                                    .openCamera(PictureMimeType.ofAll())
                                    .enableCrop(true)
                                    .compress(true)
                                    .recordVideoSecond(60)
                                    .cropCompressQuality(100)
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(190);
                        } else {
                            UIExtKt.myToast("您需要相机权限和存储权限来选择图片");
                        }
                    }
                });

    }

    /**
     * Follows the same explanation-dialog flow as selectImageGallery and shares its flag, but
     * opens a gallery of all media types.
     */
    protected void selectMediaGallery(int max) {
        //如果有提示过，则直接来申请存储权限
        if (SharedPreferencesUtil.get("key_permission_store_dialog", false)) {
            requestMediaGalleryPermission(max);
        } else {
            DialogUtil.showMsgDialog(mContext,
                    mContext.getResources().getString(R.string.permission_purpose_gallery_storage),
                    mContext.getResources().getString(R.string.permission_negative),
                    mContext.getResources().getString(R.string.permission_positive),
                    false,
                    (di, i) -> {
                        di.dismiss();
                        if (i == 1) {
                            requestMediaGalleryPermission(max);
                        }
                    });
        }

    }

    /**
     * Requests camera plus storage. On a grant it opens the camera and then records that the
     * explanation was shown, so later selectImageCamera calls skip the dialog; on refusal the flag
     * stays unset and a toast appears.
     */
    private void requestCameraPermission() {
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Boolean b) -> {
                    if (b) {
                        openCamera();
                        SharedPreferencesUtil.put("key_permission_camera_store_dialog", true);//写入提示标识，已经提示过
                    } else {
                        UIExtKt.myToast("您需要相机权限和存储权限来选择图片");
                    }

                });
    }

    /**
     * On a grant it opens the image gallery and sets the storage flag that selectMediaGallery also
     * reads.
     */
    private void requestGalleryPermission(int maxNum) {
        new RxPermissions(mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            openGallery(maxNum);
                            SharedPreferencesUtil.put("key_permission_store_dialog", true);
                        } else {
                            UIExtKt.myToast("您需要存储权限来选择媒体文件");
                        }
                    }
                });
    }

    private void requestMediaGalleryPermission(int max) {
        new RxPermissions(mContext)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            // Selecting one item uses selection mode 1, and more uses mode 2. The
                            // result returns as code 190 and the storage flag is then set.
                            PictureSelector.create(mContext)
                                    .openGallery(PictureMimeType.ofAll())
                                    .maxSelectNum(max)
                                    .minSelectNum(1)
                                    .isCamera(false)
                                    .enableCrop(false)
                                    .compress(true)
                                    .cropCompressQuality(100)
                                    .selectionMode(max > 1 ? 2 : 1)
                                    .forResult(190);
                            SharedPreferencesUtil.put("key_permission_store_dialog", true);
                        } else {
                            UIExtKt.myToast("您需要存储权限来选择媒体文件");
                        }
                    }
                });
    }

    /**
     * Opens the image camera directly, with no permission check of its own. Inside this class it
     * is reached only after requestCameraPermission gets a grant.
     */
    public void openCamera() {
        PictureSelector.create(mContext)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)
                .cropCompressQuality(100)
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);
    }

    /**
     * Cropping is enabled only for single selection. For example, max 9 gives multi-select mode 2
     * without cropping, while max 1 gives single mode 1 with cropping; both return as code 188.
     */
    public void openGallery(int max) {
        PictureSelector.create(mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(max)
                .minSelectNum(1)
                .isCamera(false)
                .enableCrop(max == 1)
                .compress(true)
                .cropCompressQuality(100)
                .selectionMode(max > 1 ? 2 : 1)
                .forResult(188);
    }

    /**
     * Picker result hooks for subclasses, where each path lines up with the LocalMedia at the same
     * index; the base bodies are empty.
     */
    protected void onImageSelected(List<String> paths, List<LocalMedia> imgList) {

    }


    protected void onMediaSelected(List<String> paths, List<LocalMedia> imgList) {

    }


    protected void onVideoSelected(List<String> paths, List<LocalMedia> imgList) {

    }

    /**
     * The explanation dialog shows only when neither flag is set: a grant through the
     * camera-plus-storage request or through the camera-only request skips it. Once either flag is
     * set, ImageTakeActivity is started without any permission request here.
     */
    public void startImageTakeActivity(String fromName) {
        boolean hasAsk = SharedPreferencesUtil.get("key_permission_camera_store_dialog", false);
        boolean hasAskCamera = SharedPreferencesUtil.get("key_permission_camera_dialog", false);
        if (!hasAsk && !hasAskCamera) {
            DialogUtil.showMsgDialog(mContext,
                    mContext.getResources().getString(R.string.permission_purpose_camera),
                    mContext.getResources().getString(R.string.permission_negative),
                    mContext.getResources().getString(R.string.permission_positive),
                    (di, i) -> {
                        di.dismiss();
                        if (i == 1) {
                            // mContext is passed as the activity argument, while the method body
                            // itself works with this.
                            requestCameraPermission(mContext, fromName);
                        }
                    });
            return;
        }

        // SDCardUtil.init runs before ImageTakeActivity starts, on both the direct path and the
        // post-grant path.
        SDCardUtil.init(this);
        Intent intent = new Intent(this, ImageTakeActivity.class);
        intent.putExtra("from", fromName);
        startActivity(intent);
    }

    public void gotoImageTakeActivity(Activity activity, String fromName) {

    }

    /**
     * Requests only the camera permission. A refusal shows nothing and leaves
     * key_permission_camera_dialog unset, so the explanation dialog appears again next time.
     */
    private void requestCameraPermission(Activity activity, String fromName) {
        new RxPermissions(mContext)
                .request(Manifest.permission.CAMERA)
                .subscribe((Boolean b) -> {
                    if (b) {
                        SDCardUtil.init(this);
                        SharedPreferencesUtil.put("key_permission_camera_dialog", true);
                        Intent intent = new Intent(this, ImageTakeActivity.class);
                        intent.putExtra("from", fromName);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that no dialog window outlives the
        // activity.
        dismissProgressDialog();
        if (alarmDialog != null && alarmDialog.isShowing()) {
            alarmDialog.dismiss();
        }
        super.onDestroy();

        // After this the inflater is null, so AlarmDialog and BirthDayDialog can no longer be
        // constructed.
        inflater = null;
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Unregisters only when useEventBus still returns true, which is why that value has to
        // stay the same as in onCreate.
        if (useEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        System.gc();
    }

    /**
     * 必须在这里把 Activity 设置为当前语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context carries the selected language, so every getString call in this class
        // resolves through it.
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    /**
     * Called by AlarmDialog's OK button after the dialog has been dismissed.
     */
    public interface OnSaveAlarmListener {
        void onSave();
    }

}
