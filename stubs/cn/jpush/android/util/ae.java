// Stand-in for the JPush SDK's internal logger (obfuscated name ae): the calls log nothing.
package cn.jpush.android.util;

public final class ae {

    public static void a() {
    }

    public static void e() {
    }

    public static void i() {
    }
}
