/*
 * Holds two longs that round-trip through a map with keys 0 and 1. The constructor parses them
 * from a JSON string, and toMap builds the map again.
 */
package ads;

import java.util.HashMap;

public final class LongPairMap extends MapSerializable<Integer, Long> {
    /**
     * -1 is kept for both fields when parseMap returns null.
     */
    public long first = -1;
    public long second = -1;

    public LongPairMap(String jsonString) {
        HashMap map = MapSerializable.parseMap(jsonString);
        if(map != null) {
            this.first = (Long) map.get(0);
            this.second = (Long) map.get(1);
        }
    }

    @Override
    public final HashMap<Integer, Long> toMap() {
        HashMap<Integer, Long> map = new HashMap<>();
        map.put(Integer.valueOf(0), Long.valueOf(this.first));
        map.put(Integer.valueOf(1), Long.valueOf(this.second));
        return map;
    }
}
