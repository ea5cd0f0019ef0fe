// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import wheelpicker.entity.Area;
import wheelpicker.entity.City;
import wheelpicker.entity.County;
import wheelpicker.entity.Province;
import wheelpicker.widget.WheelView;

/**
 * Province / city / county wheels where each wheel lists the children of the one to its left.
 * With hideCounty only province and city are shown. A level with no entries is reported as null.
 */
public class TripleLinkagePicker extends WheelPicker {
    public interface OnDoublePickListener {
        void onPicked(Province province, City city);
    }

    public interface OnTriplePickListener {
        void onPicked(Province province, City city, County county);
    }

    private final List<Province> mProvinces;
    private boolean mHideCounty = false;
    private String mProvinceName, mCityName, mCountyName;
    private OnDoublePickListener mDoubleListener;
    private OnTriplePickListener mTripleListener;
    private WheelView mProvinceWheel, mCityWheel, mCountyWheel;
    private int mProvince, mCity, mCounty;

    public TripleLinkagePicker(Activity activity, List<Province> provinces) {
        super(activity);
        mProvinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    /** Opens on the entries with these names (areaName); unknown names open on the first entry. */
    public void setSelectedItem(String province, String city) {
        setSelectedItem(province, city, null);
    }

    public void setSelectedItem(String province, String city, String county) {
        mProvinceName = province;
        mCityName = city;
        mCountyName = county;
    }

    public void setOnDoublePickListener(OnDoublePickListener listener) {
        mDoubleListener = listener;
    }

    public void setOnTriplePickListener(OnTriplePickListener listener) {
        mTripleListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) if (areas.get(i).getAreaName().equals(name)) return i;
        return 0;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) names.add(area.getAreaName());
        return names;
    }

    private List<City> cities() {
        return mProvinces.isEmpty() ? new ArrayList<City>() : mProvinces.get(mProvince).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(mCity).getCounties();
    }

    @Override
    protected View makeCenterView() {
        mProvince = indexOf(mProvinces, mProvinceName);
        mCity = indexOf(cities(), mCityName);
        mCounty = indexOf(counties(), mCountyName);
        mProvinceWheel = newWheel(names(mProvinces), mProvince);
        mProvinceWheel.setOnItemSelectListener(index -> {
            mProvince = index;
            mCity = 0;
            refreshCities();
        });
        mCityWheel = newWheel(names(cities()), mCity);
        mCityWheel.setOnItemSelectListener(index -> {
            mCity = index;
            mCounty = 0;
            refreshCounties();
        });
        if (mHideCounty) {
            mCountyWheel = null;
            return row(mProvinceWheel, mCityWheel);
        }
        mCountyWheel = newWheel(names(counties()), mCounty);
        mCountyWheel.setOnItemSelectListener(index -> mCounty = index);
        return row(mProvinceWheel, mCityWheel, mCountyWheel);
    }

    private void refreshCities() {
        mCityWheel.setItems(names(cities()));
        mCityWheel.setSelectedIndex(0);
        mCounty = 0;
        refreshCounties();
    }

    private void refreshCounties() {
        if (mCountyWheel == null) return;
        mCountyWheel.setItems(names(counties()));
        mCountyWheel.setSelectedIndex(0);
    }

    @Override
    protected void onSubmit() {
        Province province = mProvinces.isEmpty() ? null : mProvinces.get(mProvince);
        List<City> cities = cities();
        City city = cities.isEmpty() ? null : cities.get(mCity);
        List<County> counties = counties();
        County county = counties.isEmpty() ? null : counties.get(mCounty);
        if (province != null) mProvinceName = province.getAreaName();
        if (city != null) mCityName = city.getAreaName();
        if (county != null) mCountyName = county.getAreaName();
        if (mDoubleListener != null) mDoubleListener.onPicked(province, city);
        if (mTripleListener != null) mTripleListener.onPicked(province, city, county);
    }
}
