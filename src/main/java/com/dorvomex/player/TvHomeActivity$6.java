package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Captures the generic list-of-maps type for Gson deserialization.
 */
class TvHomeActivity$6 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public TvHomeActivity$6(TvHomeActivity activity) {
    }
}
