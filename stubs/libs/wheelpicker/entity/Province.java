// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private final List<City> mCities = new ArrayList<>();

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<City> getCities() {
        return mCities;
    }
}
