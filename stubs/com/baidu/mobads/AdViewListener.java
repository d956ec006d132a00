/** Stand-in for the Baidu mobads banner listener. */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	void onAdFailed(String reason);

	void onAdReady(AdView view);

	void onAdShow(JSONObject info);

	void onAdSwitch();

	void onAdClick(JSONObject info);
}
