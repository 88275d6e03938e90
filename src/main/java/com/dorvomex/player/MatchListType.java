package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/** Gson type for a list of matches, each a map of field names to values. */
class MatchListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
    /**
     * Instantiate and call getType() to pass the list type to Gson.
     */
    public MatchListType(TvScheduleFragment fragment) {}
}
