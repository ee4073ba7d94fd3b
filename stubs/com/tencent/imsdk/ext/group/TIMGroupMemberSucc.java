// Stand-in for the Tencent IM SDK's result of a group member query, which is not in the project (used as a type only).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberSucc {
}
