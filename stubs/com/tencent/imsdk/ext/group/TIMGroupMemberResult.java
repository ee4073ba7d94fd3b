// Stand-in for the Tencent IM SDK's result for one member of a group operation, which is not in the project (used as a type only).
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberResult {
}
