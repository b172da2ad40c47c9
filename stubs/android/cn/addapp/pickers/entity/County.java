/* Stand-in for android-pickers' (cn.addapp) County (not served by any registry): a county (district)
 * with its city's id. */
package cn.addapp.pickers.entity;

public class County extends Area {

    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
