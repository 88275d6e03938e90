package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SplashActivity$1SplashLoader$6 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public SplashActivity$1SplashLoader$6(SplashLoader loader) {}
}
