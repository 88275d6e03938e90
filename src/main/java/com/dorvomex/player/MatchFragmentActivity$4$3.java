package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This subclass keeps the full list-of-maps generic type available at runtime for Gson, despite
 * type erasure.
 */
class MatchFragmentActivity$4$3 extends TypeToken<ArrayList<HashMap<String, Object>>> {

    public MatchFragmentActivity$4$3(RetryingCallback callback) {
    }
}
