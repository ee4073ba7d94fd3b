// Stand-in for the Tencent IM SDK's group pendency item, which is not in the project (used as a type only).
package com.tencent.imsdk.ext.group;

public class TIMGroupPendencyItem {
}
