/*
 * Stand-in for OkGo's HttpParams: ordered form parameters.
 */
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> params = new LinkedHashMap<String, List<String>>();

    /**
     * Sets key to value; with isReplace false the value is added next to earlier ones. A null
     * value is not sent.
     */
    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) {
            return;
        }
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = params.get(key);
        if (values == null || replace) {
            values = new ArrayList<String>();
            params.put(key, values);
        }
        values.add(value);
    }

    /** Read-only view of the parameters, in insertion order. */
    public Map<String, List<String>> asMap() {
        return Collections.unmodifiableMap(params);
    }
}
