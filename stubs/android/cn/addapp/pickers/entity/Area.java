/* Stand-in for android-pickers' (cn.addapp) address entity base (not served by any registry): an area's
 * id and name; Province, City and County extend it. Plain fields, so Gson can fill them from JSON. */
package cn.addapp.pickers.entity;

import java.io.Serializable;

public abstract class Area implements Serializable {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
