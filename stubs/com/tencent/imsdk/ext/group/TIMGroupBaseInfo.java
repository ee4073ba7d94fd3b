// Stand-in for the Tencent IM SDK's group base info, which is not in the project (used as a type only).
package com.tencent.imsdk.ext.group;

public class TIMGroupBaseInfo {
}
