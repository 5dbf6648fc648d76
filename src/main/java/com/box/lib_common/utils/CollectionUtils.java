/*
 * List helpers that work on a shallow clone of the input list, so the caller's list is not
 * modified and the elements themselves are shared.
 */
package com.box.lib_common.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public static abstract class Filter<T> {
        /**
         * Return 0 to drop the element; any other value keeps it.
         */
        protected abstract int test(T t);
    }

    public static <T> ArrayList<T> filter(@NonNull ArrayList<T> arrayList, @NonNull Filter<T> filter) {
        ArrayList<T> arrayList2 = (ArrayList) arrayList.clone();
        Iterator<T> it = arrayList2.iterator();
        while (it.hasNext()) {
            if (filter.test(it.next()) == 0) {
                it.remove();
            }
        }
        return arrayList2;
    }

    /**
     * Drops from the copy every element that the comparator reports as equal (0) to any element of
     * list. For example, copy [a,b,c] with list [b] leaves [a,c].
     */
    public static <T> ArrayList<? extends T> removeAllMatching(@NonNull ArrayList<? extends T> arrayList, @NonNull List<? extends T> list, @NonNull Comparator<T> comparator) {
        ArrayList<T> arrayList2 = (ArrayList) arrayList.clone();
        for (T t : list) {
            Iterator<? extends T> it = arrayList2.iterator();
            while (it.hasNext()) {
                if (comparator.compare(t, it.next()) == 0) {
                    it.remove();
                }
            }
        }
        return arrayList2;
    }
}
