/* Stand-in for the AMap navi SDK's navigation page parameters. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;
import java.util.List;

public class AmapNaviParams {
    final Poi start;
    final Poi end;
    final AmapNaviType naviType;
    final AmapPageType pageType;
    boolean useInnerVoice;
    AmapNaviTheme theme;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }

    public void setTheme(AmapNaviTheme theme) {
        this.theme = theme;
    }
}
