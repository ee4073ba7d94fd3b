// Stand-in for the Tencent IM SDK's user's own info in a group, which is not in the project (used as a type only).
package com.tencent.imsdk.ext.group;

public class TIMGroupSelfInfo {
}
