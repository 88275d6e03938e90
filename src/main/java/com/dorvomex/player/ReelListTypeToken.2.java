package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

// Gson type token for a list of item maps.
class ReelListTypeToken extends TypeToken<ArrayList<HashMap<String, Object>>> {
    /**
     * The parameter is unused; the subclass only fixes the generic type.
     */
    public ReelListTypeToken(SeriesPageCallback callback) {}
}
