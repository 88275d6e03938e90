/*
 * Gson type token that lets the settings fragment parse its update JSON into a list of
 * string-keyed maps.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class UpdateListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public UpdateListType(SettingFragmentActivity activity) {}
}
