/* Stand-in for adcore's ad position config (filled from the ad service's config in the full product). */
package com.xiang.yun.major.adcore.ad.data;

public class PositionConfigBean {
    public static class PositionConfigItem {
        private final int adPositionType;

        public PositionConfigItem(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }
    }
}
