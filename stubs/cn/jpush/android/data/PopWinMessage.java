// Stand-in for the JPush SDK's pop-up message, which is not in the project: the page to show, online
// and as a downloaded local copy.
package cn.jpush.android.data;

public class PopWinMessage extends PushMessage {
    public String url;
    public String localPagePath;
}
