/*
 * Orders CityWorld's vehicle layout TreeMap by ascending Integer key.
 */
package com.cyvevel.cc.emitter;

import java.util.Comparator;

class IntegerKeyComparator implements Comparator {

    final CityWorld world;

    IntegerKeyComparator(CityWorld world) {
        this.world = world;
    }

    public int compareKeys(Integer o1i, Integer o2i) {
        return o1i.compareTo(o2i);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A non-Integer key throws ClassCastException.
        return compareKeys((Integer) o1, (Integer) o2);
    }
}
