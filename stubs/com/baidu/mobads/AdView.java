/** Stand-in for the Baidu mobads banner: a plain grey "ad" view that reports clicks; stores the app ids. */
package com.baidu.mobads;

import android.content.Context;

import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

import org.json.JSONObject;

public class AdView extends BaiduBanner {
	private static String appSid, appSec;
	private AdViewListener listener;

	public AdView(Context c) {
		super(c);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onAdClick(new JSONObject());
			}
		});
	}

	public static void setAppSid(Context c, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context c, String sec) {
		appSec = sec;
	}

	public void setListener(AdViewListener l) {
		listener = l;
	}
}
