/** Stand-in for the Baidu app-union banner: a plain grey "ad" view (no listener, nothing to rotate); the other banner stand-ins extend it. */
package com.baidu.ops.appunion.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BaiduBanner extends TextView {
	private int interval;

	public BaiduBanner(Context c) {
		super(c);
		setText("ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		setPadding(16, 4, 16, 4);
	}

	/** Rotation interval in ms, kept for when there are banners to rotate. */
	public void setBannerInterval(int ms) {
		interval = ms;
	}
}
