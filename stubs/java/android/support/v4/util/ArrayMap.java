// Stand-in for the support library's android.support.v4.util.ArrayMap (support-v4 r7 lacks it). The platform's
// android.util.ArrayMap is final, so this map keeps its entries in one and hands every call on to it.
package android.support.v4.util;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class ArrayMap<K, V> extends AbstractMap<K, V> {

    private final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<K, V>();

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
