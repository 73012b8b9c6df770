// Stand-in for the Scoreloop leaderboard service's game-play observer.
package com.scoreloop.client.android.ui;

public interface OnCanStartGamePlayObserver {

    boolean onCanStartGamePlay();
}
