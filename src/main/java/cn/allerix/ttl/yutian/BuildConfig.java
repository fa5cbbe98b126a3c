package cn.allerix.ttl.yutian;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
