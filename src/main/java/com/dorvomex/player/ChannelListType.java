package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclassing TypeToken keeps the list-of-maps type readable by Gson; the updater is unused.
 */
class ChannelListType extends TypeToken<ArrayList<HashMap<String, Object>>> {
	public ChannelListType(ChannelDataUpdater updater) {
	}
}
