/*
 * Supplies Gson with the full generic type, an ArrayList of String-to-Object HashMaps, so JSON
 * channel lists can be deserialized.
 */
package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class ChannelDataListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
	public ChannelDataListType(ChannelFragmentActivity activity) {
	}
}
