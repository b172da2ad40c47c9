/* Stand-in for android-pickers' (cn.addapp) Province (not served by any registry): a province with its
 * cities. */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
