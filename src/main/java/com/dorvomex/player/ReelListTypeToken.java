package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

// Carries the generic episode list type for Gson
class ReelListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    ReelListTypeToken() {}

    /**
     * The parameter is unused; the subclass only fixes the generic type.
     */
    public ReelListTypeToken(ReelLoadCallback callback) {}
}
