// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.entity;

/** An area of the province / city / county tree: its id and name. */
public abstract class Area {
    private final String mAreaId;
    private final String mAreaName;

    public Area(String areaId, String areaName) {
        mAreaId = areaId;
        mAreaName = areaName;
    }

    public String getAreaId() {
        return mAreaId;
    }

    public String getAreaName() {
        return mAreaName;
    }
}
