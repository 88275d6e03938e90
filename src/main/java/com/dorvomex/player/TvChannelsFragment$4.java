package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Captures the generic list-of-maps type so Gson can deserialize the channel JSON.
 */
class TvChannelsFragment$4 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public TvChannelsFragment$4(TvChannelsFragment fragment) {
    }
}
