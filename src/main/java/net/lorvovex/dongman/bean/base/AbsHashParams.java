/*
 * Each call returns a new, empty, mutable map, so callers never share parameter maps.
 */
package net.lorvovex.dongman.bean.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public abstract class AbsHashParams {

    public static Map<String, String> getMap() {
        return new HashMap<>();
    }
}
