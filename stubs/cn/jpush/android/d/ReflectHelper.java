// Stand-in for the JPush SDK's reflection helper, which is not in the project: calls a public method
// by name.
package cn.jpush.android.d;

public class ReflectHelper {
    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) throws Exception {
        return target.getClass().getMethod(name, types).invoke(target, args);
    }
}
