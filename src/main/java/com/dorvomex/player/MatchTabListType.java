/*
 * Gson TypeToken capturing ArrayList<HashMap<String, Object>>, the list-of-maps shape match rows
 * use.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class MatchTabListType extends TypeToken<ArrayList<HashMap<String, Object>>> {

    public MatchTabListType(RetryingCallback callback) {
    }
}
