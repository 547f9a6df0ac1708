// Stand-in for the ad SDK (an ad service, not rebuilt): its constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int VERTICAL = 1;

    /**
     * The SDK's RitScenes has more values than this one.
     */
    public enum RitScenes { CUSTOMIZE_SCENES }
}
