// Stand-in for the Tencent IM SDK's group member info, which is not in the project (used as a type only).
package com.tencent.imsdk;

public class TIMGroupMemberInfo {
}
