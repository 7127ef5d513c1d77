/*
 * Exposes one process-wide instance, typed Object to Object, whose put and remove delegate to a
 * ConcurrentHashMap. Like that map, both methods throw on null keys or values.
 */
package app.veldato;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class KeyValueCache<K, V> {


    /** 共享实例，首次获取时创建 */
    private static KeyValueCache<Object, Object> instance;


    /** 同步、线程安全 */
    private final ConcurrentMap<K, V> map = new ConcurrentHashMap<>();

    private KeyValueCache() {}

    public static synchronized KeyValueCache<Object, Object> getInstance() {
        if (instance==null){
            instance = new KeyValueCache<>();
        }
        return instance;
    }

    public V remove(K key) {
       return map.remove(key);
    }
    public void put(K key, V value) {
       map.put(key, value);
    }
}
