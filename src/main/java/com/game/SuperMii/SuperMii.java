/*
 * The game's main activity. On creation it initializes UtilityHelper with itself and creates the
 * web view helper, and it tells the native side on each pause and resume.
 */
package com.game.SuperMii;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SuperMii extends Cocos2dxActivity {

    WebViewOperate webView_Operate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilityHelper.init(this);
        webView_Operate = new WebViewOperate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UtilityHelper.nativeAppEnterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UtilityHelper.nativeAppEnterForeground();
    }
}
