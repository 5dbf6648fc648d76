/*
 * Holds one bottom-navigation tab's icon and title resource ids, key and hidden flag, and orders
 * tabs by the index that TabConfig.tabIndexMap gives their key.
 */
package com.box.lib_common.widget.BottomNavigator;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.box.lib_common.utils.TabConfig;

public class TabItem implements Comparable<TabItem>{

    public int iconRes;
    public int titleRes;
    public String key;
    public boolean hidden;

    public TabItem(int iconRes, int titleRes, Fragment fragment, String key) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.key = key;
    }

    @Override
    public int compareTo(@NonNull TabItem another) {
        // Equal orders fall to the else branch and yield -1.
        if(this.order() > another.order()){
            return 1;
        }else{
            return -1;
        }
    }
    public int order(){
        // The map value is unboxed here, so a key absent from the map throws NullPointerException.
        return TabConfig.tabIndexMap.get(key);
    }
}
