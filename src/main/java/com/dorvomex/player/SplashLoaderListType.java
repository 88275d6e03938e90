/*
 * Gives Gson the runtime list-of-maps type; the loader argument is ignored.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SplashLoaderListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public SplashLoaderListType(SplashLoader loader) {}
}
