/* Stand-in for android-pickers' (cn.addapp) OnLinkageListener (not served by any registry): told the
 * province, city and county picked in an AddressPicker (county is null when counties are hidden or the
 * city has none). */
package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

public interface OnLinkageListener {
    void onAddressPicked(Province province, City city, County county);
}
