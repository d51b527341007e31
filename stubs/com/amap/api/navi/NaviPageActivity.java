/* Stand-in for the AMap navi SDK's navigation screen: shows where it would guide to and how. */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import java.util.Arrays;

public class NaviPageActivity extends Activity {
    public static final String START = "start", END = "end", TYPE = "naviType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("导航 " + getIntent().getStringExtra(TYPE) + "\n"
                + Arrays.toString(getIntent().getDoubleArrayExtra(START)) + " → "
                + Arrays.toString(getIntent().getDoubleArrayExtra(END)));
        setContentView(text);
    }
}
