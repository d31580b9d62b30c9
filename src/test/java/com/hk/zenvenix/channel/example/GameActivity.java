package com.hk.zenvenix.channel.example;

import android.app.Activity;

/** The example game's main activity, named by HK_GAME_MAIN_ACTIVITY. */
public class GameActivity extends Activity {
}
