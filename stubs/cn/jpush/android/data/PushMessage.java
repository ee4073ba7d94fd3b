// Stand-in for the JPush SDK's pushed message, which is not in the project: the message id.
package cn.jpush.android.data;

import java.io.Serializable;

public class PushMessage implements Serializable {
    public String messageId;
}
