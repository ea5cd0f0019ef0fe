/*
 * Builds and shows pickers and message dialogs that share one look. Each picker helper copies the
 * caller's data into a wheel picker: a single-column option list, two columns, or linked province,
 * city and county. It applies the same text sizes, colors, divider and animation style, preselects
 * from a current value and shows the picker. Some helpers write the choice back into a TextView or
 * the caller's arrays, and others pass it to a caller listener. TitleMsgDialog inflates one layout
 * that holds a title, a message, an input field and two button rows, and its setters choose which
 * parts are visible before show(). The showCustomDialog overloads fill in defaults step by step
 * until one method configures and shows a DialogWrapperKotlin.
 */
package module.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivan.keepPet.R;
import com.selvenor.petalarm.widget.consLayout.ThemeColorConsLayout;
import com.selvenor.petalarm.widget.editText.ThemeColorEditText;

import java.util.ArrayList;
import java.util.List;

import module.bean.KVBean;

import wheelpicker.entity.Province;
import wheelpicker.picker.DoublePicker;
import wheelpicker.picker.OptionPicker;
import wheelpicker.picker.TripleLinkagePicker;

/**
 * Stateless holder of static helpers; every picker is created fresh on each call, so nothing
 * carries over between dialogs.
 */
public class DialogUtil {


    /**
     * Shows a single-column picker of the beans' keys and, on confirm, writes the picked key into
     * view as text and the matching value into view's tag. The TextView's current text picks the
     * starting row, so a view already showing "Cat" opens with the "Cat" row selected.
     */
    public static OptionPicker showPickerDialog(Activity mContext, final TextView view, final List<? extends KVBean> initList) {
        // Copies into a new list so the placeholder below never touches the caller's list, and the
        // list can be read later from the pick callback.
        final List<KVBean> itemList = new ArrayList<>();
        if (initList != null)
            itemList.addAll(initList);
        // A null or empty input still gets one blank entry, so the picker always has a row and
        // index 0 is valid.
        if (itemList.isEmpty()) {
            itemList.add(new KVBean("", ""));
        }
        // Display strings are built in itemList order, so a picked index also indexes itemList;
        // the pick callback depends on this to find the value.
        final List<String> list = new ArrayList<>();
        for (KVBean bean : itemList) {
            list.add(bean.getKey());
        }
        OptionPicker picker = new OptionPicker(mContext, list);
        picker.setSubmitTextSize(16);
        picker.setCancelTextSize(16);
        picker.setTopLineVisible(false);
        picker.setTopHeight(70);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerColor(Color.parseColor("#CACACA"));
        picker.setCancelTextColor(Color.parseColor("#0075ff"));
        picker.setSubmitTextColor(Color.parseColor("#0075ff"));
        picker.setTextColor(Color.parseColor("#000000"),
                Color.parseColor("#CACACA"));
        picker.setAnimationStyle(R.style.dialog_anim_bottom);
        // Matching uses the trimmed text against exact keys; when no key is equal, indexOf returns
        // -1 and that value is passed on as is.
        String text = view.getText().toString().trim();
        if (TextUtils.isEmpty(text))
            picker.setSelectedIndex(0);
        else {
            picker.setSelectedIndex(list.indexOf(text));
        }
        picker.setCycleDisable(true);
        picker.setTextSize(15);
        picker.addOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                view.setText(item);
                // The value is stored in the tag rather than shown, so callers read the chosen
                // value with getTag() and the key with getText().
                view.setTag(itemList.get(index).getValue());
            }
        });
        picker.show();
        return picker;
    }

    /**
     * Same picker and placement as the TextView overload, but the starting row comes from text,
     * and the pick goes only to the caller's listener, which must handle the write-back itself.
     */
    public static OptionPicker showPickerDialog(Activity mContext, String text, final List<? extends KVBean> initList,
                                                final OptionPicker.OnOptionPickListener listener) {
        final List<KVBean> itemList = new ArrayList<>();
        if (initList != null)
            itemList.addAll(initList);
        if (itemList.isEmpty()) {
            itemList.add(new KVBean("", ""));
        }
        final List<String> list = new ArrayList<>();
        for (KVBean bean : itemList) {
            list.add(bean.getKey());
        }
        OptionPicker picker = new OptionPicker(mContext, list);
        picker.setSubmitTextSize(16);
        picker.setCancelTextSize(16);
        picker.setTopLineVisible(false);
        picker.setTopHeight(70);
        picker.setCanceledOnTouchOutside(true);
        picker.setDividerColor(Color.parseColor("#CACACA"));
        picker.setCancelTextColor(Color.parseColor("#0075ff"));
        picker.setSubmitTextColor(Color.parseColor("#0075ff"));
        picker.setTextColor(Color.parseColor("#000000"),
                Color.parseColor("#CACACA"));
        picker.setAnimationStyle(R.style.dialog_anim_bottom);
        if (TextUtils.isEmpty(text))
            picker.setSelectedIndex(0);
        else {
            picker.setSelectedIndex(list.indexOf(text));
        }
        picker.setCycleDisable(true);
        picker.setTextSize(15);
        picker.addOnOptionPickListener(listener);
        picker.show();
        return picker;
    }

    /**
     * 省市两级联动选择器
     *
     * @param mContext         Activity
     * @param initList         初始选择的省市
     * @param provinceBeanList 省市数据
     * @param listener         选择事件
     */
    public static void showDoublePickerDialog(Activity mContext, final String[] initList,
                                              List<Province> provinceBeanList,
                                              final TripleLinkagePicker.OnDoublePickListener listener) {
        // Without province data no picker is built and nothing is shown.
        if (provinceBeanList == null)
            return;
        try {
            TripleLinkagePicker picker = new TripleLinkagePicker(mContext, provinceBeanList);
            // Hiding the county column turns the three-level linked picker into a two-level
            // province and city picker, and picks go to the double-pick listener.
            picker.setHideCounty(true);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextSize(16);
            picker.setCancelTextSize(16);
            picker.setTopLineVisible(false);
            picker.setTopHeight(50);
            picker.setDividerColor(Color.parseColor("#CACACA"));
            picker.setCancelTextColor(Color.parseColor("#999999"));
            picker.setSubmitTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            picker.setTextColor(
                    Color.parseColor("#000000"),
                    Color.parseColor("#CACACA"));
            picker.setAnimationStyle(R.style.dialog_anim_bottom);

            // Preselects only when there are at least two names and the first is not empty;
            // otherwise the picker opens at its own default position.
            if (initList != null && initList.length >= 2 && !TextUtils.isEmpty(initList[0]))
                picker.setSelectedItem(initList[0], initList[1]);

            picker.setOnDoublePickListener(listener);
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多级选择器
     */
    public static void showDoublePickerDialog(Activity mContext, final String[] initList,
                                              List<String> firstList, List<String> secondList,
                                              final DoublePicker.OnPickListener listener) {
        // Unlike the province version, the two columns here are independent lists, and there is no
        // early return for null lists; any failure ends in the catch below.
        try {
            DoublePicker picker = new DoublePicker(mContext, firstList,
                    secondList);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextSize(16);
            picker.setCancelTextSize(16);
            picker.setTopLineVisible(false);
            picker.setTopHeight(50);
            picker.setDividerColor(Color.parseColor("#CACACA"));
            picker.setCancelTextColor(Color.parseColor("#999999"));
            picker.setSubmitTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            picker.setTextColor(
                    Color.parseColor("#000000"),
                    Color.parseColor("#CACACA"));
            picker.setAnimationStyle(R.style.dialog_anim_bottom);

            // Each column is matched by exact string in its own list, so initList[0] is looked up
            // only in firstList and initList[1] only in secondList.
            if (initList != null && initList.length >= 2 && !TextUtils.isEmpty(initList[0]))
                picker.setSelectedIndex(firstList.indexOf(initList[0]), secondList.indexOf(initList[1]));

            picker.setOnPickListener(listener);
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3级联动选择器
     */
    public static void showTriplePickerDialog(Activity mContext, final String[] initList, final String[] initListId, List<Province> provinceBeanList,
                                              final TextView tvTarget) {
        // Shows a province, city and county picker that writes the result straight back into the
        // caller's arrays and tvTarget instead of calling a listener.
        if (provinceBeanList == null)
            return;
        try {
            TripleLinkagePicker picker = new TripleLinkagePicker(mContext, provinceBeanList);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextSize(16);
            picker.setCancelTextSize(16);
            picker.setTopLineVisible(false);
            picker.setTopHeight(50);
            picker.setDividerColor(Color.parseColor("#CACACA"));
            picker.setCancelTextColor(Color.parseColor("#999999"));
            picker.setSubmitTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            picker.setTextColor(
                    Color.parseColor("#000000"),
                    Color.parseColor("#CACACA"));
            picker.setTextSize(14);
            picker.setAnimationStyle(R.style.dialog_anim_bottom);

            // Preselects by name from the first three entries when the first is not empty;
            // initList must be non-null here, since its length is read first.
            if (initList.length >= 3 && !TextUtils.isEmpty(initList[0]))
                picker.setSelectedItem(initList[0], initList[1], initList[2]);

            // 三级联动
            picker.setOnTriplePickListener((province, city, county) -> {
                // The id and name arrays are filled in place, so the caller sees the picked area
                // in the same arrays it passed in once the user confirms.
                initListId[0] = province.getAreaId();
                initListId[1] = city.getAreaId();
                initListId[2] = county.getAreaId();

                initList[0] = province.getAreaName();
                initList[1] = city.getAreaName();
                initList[2] = county.getAreaName();
                // Shows the three names joined by " - ", so province A, city B and county C
                // display as "A - B - C".
                tvTarget.setText(String.format("%1$s - %2$s - %3$s", initList[0], initList[1], initList[2]));
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 3级联动选择器
     */
    public static TripleLinkagePicker showTriplePickerDialog(Activity mContext, final String[] initList, List<Province> provinceBeanList,
                                                             final TripleLinkagePicker.OnTriplePickListener listener) {
        // Returns null both when there is no data and when building fails, so callers must
        // null-check before using the returned picker.
        if (provinceBeanList == null)
            return null;
        try {
            TripleLinkagePicker picker = new TripleLinkagePicker(mContext, provinceBeanList);
            picker.setCanceledOnTouchOutside(true);
            picker.setSubmitTextSize(16);
            picker.setCancelTextSize(16);
            picker.setTopLineVisible(false);
            picker.setTopHeight(50);
            picker.setDividerColor(Color.parseColor("#CACACA"));
            picker.setCancelTextColor(Color.parseColor("#999999"));
            picker.setSubmitTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            picker.setTextColor(
                    Color.parseColor("#000000"),
                    Color.parseColor("#CACACA"));
            // Uses a smaller wheel text size than the TextView-bound variant; otherwise the setup
            // is the same.
            picker.setTextSize(12);
            picker.setAnimationStyle(R.style.dialog_anim_bottom);

            if (initList.length >= 3 && !TextUtils.isEmpty(initList[0]))
                picker.setSelectedItem(initList[0], initList[1], initList[2]);

            // 三级联动
            picker.setOnTriplePickListener(listener);
            picker.show();
            return picker;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 不含标题的消息提示对话框
     * Messaging's prompt box without title
     */
    public static TitleMsgDialog showMsgDialog(Context context, String msg, String btnCancel, String btnOk, DialogInterface.OnClickListener listener) {
        // show() returns the wrapper's own type, so the result is cast back to TitleMsgDialog for
        // further chaining by the caller.
        return (TitleMsgDialog) new TitleMsgDialog(context).setData(msg, btnCancel, btnOk, listener).show();
    }

    public static TitleMsgDialog showMsgDialog(Context context, String msg, String btnCancel, String btnOk, boolean cancelable, DialogInterface.OnClickListener listener) {
        // setCancelable is applied before show(), so the flag is in place by the time the dialog
        // appears.
        return (TitleMsgDialog) new TitleMsgDialog(context).setData(msg, btnCancel, btnOk, listener).setCancelable(cancelable).show();
    }

    public static TitleMsgDialog showTitleMsgDialog(Context context, String title, String msg, String btnCancel, String btnOk, DialogInterface.OnClickListener listener) {
        // setTitle comes first so the message is already left-aligned when setData fills it.
        return (TitleMsgDialog) new TitleMsgDialog(context).setTitle(context, title).setData(msg, btnCancel, btnOk, listener).show();
    }

    /**
     * Uses the input-field layout; the typed text reaches listener only through the OK button, and
     * cancel just closes.
     */
    public static TitleMsgDialog showTitleEnterDialog(Context context, String title, String hintMsg, String content, String btnCancel, String btnOk, DialogEnterClickListener listener) {
        return (TitleMsgDialog) new TitleMsgDialog(context).setTitle(context, title)
                .setEnterData(content, hintMsg, btnCancel, btnOk, listener).show();
    }

    /**
     * A dialog built on one inflated layout whose setters switch between a message mode and a
     * text-entry mode, and between one OK button and a cancel and OK pair.
     */
    public static class TitleMsgDialog extends DialogWrapper {
        public TextView tvTitle;
        public TextView tvMsg;
        public ThemeColorConsLayout clEnter;
        public ThemeColorEditText editEnter;
        public TextView btnCancel;
        public TextView btnOk;
        public TextView btnOnlyOk;
        public LinearLayout llCancelOk;
        /**
         * Read when a button is clicked, not when it is bound, so a listener set later through
         * setData still takes effect.
         */
        DialogInterface.OnClickListener listener;
        DialogEnterClickListener enterListener;

        public TitleMsgDialog(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_title_message, null);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvMsg = view.findViewById(R.id.tvMsg);
            clEnter = view.findViewById(R.id.clEnter);
            editEnter = view.findViewById(R.id.editEnter);
            btnCancel = view.findViewById(R.id.btnCancel);
            btnOk = view.findViewById(R.id.btnOk);
            btnOnlyOk = view.findViewById(R.id.btnOnlyOk);
            llCancelOk = view.findViewById(R.id.llCancelOK);

            // Uses 0.93 as the width fraction, wider than the 0.8 that showCustomDialog uses by
            // default.
            this.contentView(view).width(0.93f);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, any button just closes the dialog; with a listener, the
                    // dialog stays open until the listener dismisses it.
                    if (listener == null) {
                        TitleMsgDialog.this.dismiss();
                        return;
                    }
                    // Reports 0 for the cancel button and 1 for either OK button, passing the
                    // underlying dialog from getRaw() as the DialogInterface.
                    listener.onClick(TitleMsgDialog.this.getRaw(), v.getId() == R.id.btnCancel ? 0 : 1);
                }
            };
            View.OnClickListener enterListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        TitleMsgDialog.this.dismiss();
                        return;
                    }
                    listener.onClick(TitleMsgDialog.this.getRaw(), v.getId() == R.id.btnCancel ? 0 : 1);
                }
            };
            btnCancel.setOnClickListener(clickListener);
            btnOk.setOnClickListener(clickListener);
            btnOnlyOk.setOnClickListener(clickListener);
        }

        public TitleMsgDialog setTitle(Context context, String title) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            // A titled dialog shows its message left-aligned; without a title, the layout's own
            // message gravity is kept.
            tvMsg.setGravity(Gravity.LEFT);
            return this;
        }

        public TitleMsgDialog setData(CharSequence msg, String cancel, String ok, DialogInterface.OnClickListener listener) {
            tvMsg.setText(msg);
            // An empty or null cancel label switches to the single-button layout, and the cancel
            // and OK pair is hidden.
            if (!TextUtils.isEmpty(cancel)) {
                llCancelOk.setVisibility(View.VISIBLE);
                btnCancel.setText(cancel);
                btnOnlyOk.setVisibility(View.GONE);
            } else {
                llCancelOk.setVisibility(View.GONE);
                btnOnlyOk.setVisibility(View.VISIBLE);
            }
            // The OK label is set on both OK buttons, so it stays correct whichever layout is
            // visible; an empty label keeps the layout's default text.
            if (!TextUtils.isEmpty(ok)) {
                btnOk.setText(ok);
                btnOnlyOk.setText(ok);
            }
            this.listener = listener;
            return this;
        }

        public TitleMsgDialog setCancelable(boolean cancelable) {
            super.cancelable(cancelable);
            return this;
        }

        /**
         * Replaces the click handlers set in the constructor on all three buttons, so after this
         * call the DialogInterface listener is no longer called.
         */
        public TitleMsgDialog setEnterData(CharSequence content, CharSequence hint, String cancel, String ok, DialogEnterClickListener listener) {
            tvMsg.setVisibility(View.GONE);
            clEnter.setVisibility(View.VISIBLE);
            editEnter.setHint(hint);
            editEnter.setText(content);
            if (!TextUtils.isEmpty(cancel)) {
                llCancelOk.setVisibility(View.VISIBLE);
                btnCancel.setText(cancel);
                btnOnlyOk.setVisibility(View.GONE);
            } else {
                llCancelOk.setVisibility(View.GONE);
                btnOnlyOk.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(ok)) {
                btnOk.setText(ok);
                btnOnlyOk.setText(ok);
            }
            this.enterListener = listener;

            View.OnClickListener enterClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the field's text at click time and then always dismisses, so the
                    // enter listener does not need to close the dialog.
                    enterListener.onClick(editEnter.getText().toString());
                    TitleMsgDialog.this.dismiss();
                }
            };
            btnOk.setOnClickListener(enterClickListener);
            btnOnlyOk.setOnClickListener(enterClickListener);
            // Cancel in entry mode closes without telling any listener.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TitleMsgDialog.this.dismiss();
                }
            });
            return this;
        }

        public TitleMsgDialog msgColor(int color) {
            tvMsg.setTextColor(color);
            return this;
        }

        public TitleMsgDialog msgTextSize(int dimenInSp) {
            // TextView.setTextSize(float) takes the number as scaled pixels, matching the
            // parameter name.
            tvMsg.setTextSize(dimenInSp);
            return this;
        }

        public TitleMsgDialog msgGravity(int gravity) {
            tvMsg.setGravity(gravity);
            return this;
        }
    }

    /**
     * 个性化自定义dialog
     *
     * @param context context
     * @param view    content view
     * @return dialog impl
     */
    public static DialogWrapperKotlin showCustomDialog(Context context, View view) {
        // Each shorter overload fills one default and delegates: closes on an outside touch, can
        // be cancelled, 0.8 width, 0 height, the dialog_custom theme, animation style 0 and
        // centered gravity.
        return showCustomDialog(context, view, true);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, View view, boolean cancelOutside) {
        return showCustomDialog(context, view, cancelOutside, true);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, View view, boolean cancelOutside, boolean cancellable) {
        return showCustomDialog(context, view, 0.8f, cancelOutside, cancellable);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, View view, float widthScale, boolean cancelOutside, boolean cancellable) {
        return showCustomDialog(context, view, widthScale, 0, cancelOutside, cancellable);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, View view, float widthScale, float heightScale, boolean cancelOutside, boolean cancellable) {
        return showCustomDialog(context, R.style.dialog_custom, view, widthScale, heightScale, cancelOutside, cancellable);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, int theme, View view, float widthScale, float heightScale, boolean cancelOutside, boolean cancellable) {
        return showCustomDialog(context, theme, view, widthScale, heightScale, cancelOutside, cancellable, 0, Gravity.CENTER);
    }

    public static DialogWrapperKotlin showCustomDialog(Context context, int theme, View view, float widthScale,
                                                       float heightScale, boolean cancelOutside, boolean cancellable, int animationStyle, int gravity) {
        // All settings are applied in one chain before show(), so every option is in place by the
        // time the dialog appears.
        DialogWrapperKotlin wrapperKotlin = new DialogWrapperKotlin(context, theme);
        return wrapperKotlin.contentView(view)
                .width(widthScale)
                .height(heightScale)
                .gravity(gravity)
                .animations(animationStyle)
                .cancelable(cancellable)
                .canceledOnTouchOutside(cancelOutside)
                .show();
    }

    /**
     * Receives the input field's text at the moment OK is pressed in an entry dialog.
     */
    public interface DialogEnterClickListener {
        void onClick(String enterMessage);
    }
}
