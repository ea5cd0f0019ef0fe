/*
 * Base fragment that divides the view lifecycle into hooks for subclasses. At view creation it
 * caches the hosting activity and requires initContentView to return a non-null root view. After
 * creation it calls bindView and then initData, once each. On every resume it calls bindData.
 * searchViewById looks up child views in the cached root and fails fast on a missing root or an
 * unknown id.
 */
package module.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Objects;

import module.common.viewholder.ItemType;

public abstract class BaseCalendarFragment extends BaseListFragment<ItemType> {

    protected Activity mActivity;

    protected View mView;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Captured at view creation; it may be null if the fragment is not attached at that time.
        this.mActivity = this.getActivity();
        // Subclasses must supply the root view here; a null return throws a NullPointerException
        // right away.
        this.mView = this.initContentView(inflater, container);
        // handle null content paddingView
        Objects.requireNonNull(this.mView, "Fragment content paddingView is null.");


        return mView;
    }


    /**
     * 当 Activity 创建的时候
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindView runs first so that views exist before initData fills them.
        this.bindView();
        this.initData();



    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so bindData should be safe to repeat.
        this.bindData();
    }

    /**
     * Valid only after onCreateView has set mView. An id not found under the root throws a
     * NullPointerException.
     */
    protected <VT extends View> VT searchViewById(int id) {
        // handle null content paddingView
        Objects.requireNonNull(this.mView, "Fragment content paddingView is null.");

        // search view by id
        final View view = this.mView.findViewById(id);
        // handle invalid id
        Objects.requireNonNull(view, "This resource id is invalid.");

        // The cast is unchecked; a wrong target type fails with a ClassCastException at the
        // caller's assignment.
        return (VT) view;
    }

    protected abstract View initContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void bindView();

    /**
     * Optional hook that runs once after bindView; the default does nothing.
     */
    protected void initData() {

    }

    /**
     * Optional hook that runs on each resume; the default does nothing.
     */
    protected void bindData() {
    }



}
