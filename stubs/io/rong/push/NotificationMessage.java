// Stand-in for the Rong push SDK's notification message, which is not in the project: what a push
// broadcast carries.
package io.rong.push;

import android.net.Uri;

public class NotificationMessage {
    private long receivedTime;
    private RongPushInterface.ConversationType conversationType;
    private String objectName;
    private String senderId;
    private String senderName;
    private Uri senderPortrait;
    private String targetId;
    private String targetUserName;
    private String pushContent;
    private String pushTitle;
    private String pushData;
    private String pushId;
    private String extra;

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setConversationType(RongPushInterface.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderPortrait(Uri senderPortrait) {
        this.senderPortrait = senderPortrait;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
