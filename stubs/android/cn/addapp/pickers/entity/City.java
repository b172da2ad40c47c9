/* Stand-in for android-pickers' (cn.addapp) City (not served by any registry): a city with its
 * counties. */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
