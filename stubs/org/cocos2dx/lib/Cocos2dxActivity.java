/*
 * Stand-in for the Cocos2d-x engine's Java activity (the engine is not rebuilt here). It keeps the
 * running activity for getContext() and gives it a plain content view where the game's GL view
 * would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loads no native libraries, unlike the engine's onCreate.
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(new FrameLayout(this));
    }
}
