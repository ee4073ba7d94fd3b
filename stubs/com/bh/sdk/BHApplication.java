// Stand-in for the union SDK's application class (com.bh.sdk), which is not in the project:
// a plain Application that the game's LTApplication extends.
package com.bh.sdk;

import android.app.Application;

public class BHApplication extends Application {
}
