package com.dorvomex.player;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class SplashActivity$1SplashLoader$3$1 extends TypeToken<ArrayList<HashMap<String, Object>>> {
    public SplashActivity$1SplashLoader$3$1(SplashResponseCallback callback) {}
}
