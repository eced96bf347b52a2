// Stand-in for ShareSDK's Platform: the share target; here always the system's share sheet.
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;
}
