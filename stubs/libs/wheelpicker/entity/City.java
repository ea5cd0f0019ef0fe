// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {
    private final List<County> mCounties = new ArrayList<>();

    public City(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<County> getCounties() {
        return mCounties;
    }
}
