/*
 * A Gson TypeToken that keeps the full generic type ArrayList<HashMap<String, Object>> available
 * at runtime.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class TvChannelListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public TvChannelListType(TvChannelsFragment fragment) {
    }
}
