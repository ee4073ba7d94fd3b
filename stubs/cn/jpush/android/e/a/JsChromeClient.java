// Stand-in for the JPush SDK's WebChromeClient of message pages, which is not in the project: a plain
// WebChromeClient that keeps the bridge's name and class and the page's progress bar and title view.
package cn.jpush.android.e.a;

import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.TextView;

public class JsChromeClient extends WebChromeClient {
    private final String name;
    private final Class<?> bridge;
    private final ProgressBar progressBar;
    private final TextView titleView;

    public JsChromeClient(String name, Class<?> bridge, ProgressBar progressBar, TextView titleView) {
        this.name = name;
        this.bridge = bridge;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }
}
