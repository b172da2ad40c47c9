/* Stand-in for android-pickers' (cn.addapp) OnItemPickListener (not served by any registry): told the
 * index and the item picked in a SinglePicker. */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
