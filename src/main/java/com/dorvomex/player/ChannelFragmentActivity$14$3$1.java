package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclassing TypeToken keeps the list-of-maps type readable by Gson; the callback is unused.
 */
class ChannelFragmentActivity$14$3$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
	public ChannelFragmentActivity$14$3$1(ChannelListCallback callback) {
	}
}
