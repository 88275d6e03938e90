/*
 * Keeps ArrayList<HashMap<String, Object>> readable by Gson at runtime; the callback argument is
 * unused.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SplashResponseListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public SplashResponseListType(SplashResponseCallback callback) {}
}
