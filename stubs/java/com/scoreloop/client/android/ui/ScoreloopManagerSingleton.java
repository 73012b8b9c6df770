// Stand-in for the Scoreloop leaderboard service's manager: init, get, destroy and the observer
// setter; it connects to nothing and needs no secret.
package com.scoreloop.client.android.ui;

import android.content.Context;

public final class ScoreloopManagerSingleton {

    private static ScoreloopManagerSingleton instance;

    private OnCanStartGamePlayObserver observer;

    public static void init(Context context, String secret) {
        instance = new ScoreloopManagerSingleton();
    }

    public static ScoreloopManagerSingleton get() {
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public void setOnCanStartGamePlayObserver(OnCanStartGamePlayObserver observer) {
        this.observer = observer;
    }
}
