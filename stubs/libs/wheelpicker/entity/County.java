// Stand-in for the unserved library wheelpicker (package wheelpicker): only the members this app calls.
package wheelpicker.entity;

public class County extends Area {
    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
