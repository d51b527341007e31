/*
 * Small working replacement for the AMap search SDK's input tips, which come from AMap's servers:
 * searches a small built-in list of places by keyword (in the name or the address) and answers on
 * the main thread with code 1000, the SDK's success code. The city is not used: the list is small.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final Tip[] PLACES = {
            new Tip("天安门广场", "北京市东城区东长安街", "P100001", new LatLonPoint(39.903182, 116.397755)),
            new Tip("北京站", "北京市东城区毛家湾胡同甲13号", "P100002", new LatLonPoint(39.902842, 116.427341)),
            new Tip("北京西站", "北京市丰台区莲花池东路118号", "P100003", new LatLonPoint(39.894910, 116.321451)),
            new Tip("北京南站", "北京市丰台区永外大街车站路12号", "P100004", new LatLonPoint(39.865195, 116.378545)),
            new Tip("颐和园", "北京市海淀区新建宫门路19号", "P100005", new LatLonPoint(39.999982, 116.275461)),
            new Tip("朝阳公园", "北京市朝阳区朝阳公园南路1号", "P100006", new LatLonPoint(39.933551, 116.478410)),
            new Tip("景山公园", "北京市西城区景山西街44号", "P100007", new LatLonPoint(39.925880, 116.396795)),
            new Tip("首都国际机场(T3航站楼)", "北京市顺义区首都机场路", "P100008", new LatLonPoint(40.053604, 116.610034)),
            new Tip("地铁1号线", "", "", null),
            new Tip("上海站", "上海市静安区秣陵路303号", "P200001", new LatLonPoint(31.249442, 121.455709)),
            new Tip("纽约中央公园", "美国纽约曼哈顿", "P900001", new LatLonPoint(40.782865, -73.965355)),
    };

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Tip tip : PLACES) {
            if (!keyword.isEmpty() && (tip.getName().contains(keyword) || tip.getAddress().contains(keyword))) found.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(found, SUCCESS));
    }
}
