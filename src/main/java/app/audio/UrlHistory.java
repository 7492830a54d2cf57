package app.audio;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UrlHistory {
    public LinkedHashMap entries = new LinkedHashMap();
    public HashMap lookup = new HashMap();
    public int index = 0;
    public String title = "";

    // Returns the value at the current position in insertion order, or null if out of range.
    public Object getCurrent() {
        int i = 0;
        // Walks keys in insertion order, so each call costs time linear in the entry count.
        for (Object obj : entries.keySet()) {
            if (i == index) {
                return entries.get(obj);
            }
            i++;
        }
        return null;
    }

    public UrlHistory(String str, String str2) {
        // Right after construction, index 0 yields str.
        entries.put("URL_KEY_DEFAULT", str);
        title = str2;
    }

    public boolean contains(Object obj) {
        // Null never counts as contained, even if a null value is stored.
        if (obj != null) {
            return entries.containsValue(obj);
        }
        return false;
    }
}
