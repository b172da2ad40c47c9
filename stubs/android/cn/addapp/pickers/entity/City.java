/* Stand-in for android-pickers' (cn.addapp) City (not served by any registry): a city with its
 * province's id and its counties. */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private String provinceId;
    private List<County> counties = new ArrayList<>();

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public List<County> getCounties() {
        return counties;
    }
}
