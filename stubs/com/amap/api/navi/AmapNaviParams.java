/* Stand-in for the AMap navi SDK's navigation page parameters; the plain page has no voice and no themes. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import java.util.List;

public class AmapNaviParams {
    final Poi start;
    final Poi end;
    final AmapNaviType naviType;

    /**
     * Way points and page type are dropped.
     */
    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.end = end;
        this.naviType = naviType;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {}

    public void setTheme(AmapNaviTheme theme) {}
}
