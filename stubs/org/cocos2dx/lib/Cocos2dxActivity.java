// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), which is not in the project:
// a plain Activity that the game's AppActivity extends. It renders nothing.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
