/*
 * Keeps one shared instance and a static LruCache of CacheData, each entry pairing an object with
 * its class.
 */
package cache;

import androidx.collection.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// Hands objects between screens and services as serialized copies, under a key.
public class SerializedCache {
    public static final SerializedCache instance = new SerializedCache();
    /**
     * Holds at most 20 entries, each counting as 1; putting a 21st evicts the least recently used.
     */
    public static final LruCache<String, CacheData> cache = new LruCache<>(20);

    /**
     * Serializes the object to memory and reads it back, giving a deep copy. Anything in the
     * object graph that is not Serializable throws NotSerializableException.
     */
    public <T> T cloneObject(T object, Class<T> type) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return type.cast(in.readObject());
        }
    }

    public static class CacheData<T> {
        public final T item;
        public final Class<T> type;

        public CacheData(T item, Class<T> type) {
            this.item = item;
            this.type = type;
        }
    }
}
