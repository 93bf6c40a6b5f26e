// Stand-in for the third-party ad network module. No network: an ad is a placeholder view that
// shows the position's parameter, and a position without a parameter fails.
package com.solmebex.AdThdMul.proto;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solmebex.Shell.Core.AdInfos;
import com.solmebex.Shell.Core.CoreMain;

public class ThdLaunchService {
	private static final String TAG = "ThdLaunchService";
	private static final ThdLaunchService instance = new ThdLaunchService();
	private AdInfos istAd = null;

	public static ThdLaunchService getInstance() {
		return instance;
	}

	public void Init() {
		Log.i(TAG, "Init");
	}

	private TextView placeholder(AdInfos advo) {
		TextView view = new TextView(CoreMain.getContext());
		view.setBackgroundColor(Color.rgb(255, 204, 0));
		view.setTextColor(Color.BLACK);
		view.setText(advo.m_AdPara);
		return view;
	}

	public void getAdObj(AdInfos advo, Callback callBack) {
		Log.i(TAG, "getAdObj " + advo.m_AdPara);
		Message msg = new Message();
		if (advo.m_AdPara.length() > 0) {
			msg.what = 1;
			msg.obj = placeholder(advo);
		} else {
			msg.what = 0;
			msg.arg1 = 1;
		}
		callBack.handleMessage(msg);
	}

	public void cacheIstAd(AdInfos advo) {
		if (advo.m_AdPara.length() > 0) {
			istAd = advo;
		}
	}

	public boolean isReadyToShowIstAd() {
		return istAd != null;
	}

	public void showIstAd(Callback callBack) {
		Message shown = new Message();
		shown.what = 1;
		shown.obj = istAd.m_AdPara;
		istAd = null;
		callBack.handleMessage(shown);
		Message closed = new Message();
		closed.what = 3;
		callBack.handleMessage(closed);
	}

	public void showBannerAd(AdInfos advo, Activity activity, FrameLayout container) {
		container.addView(placeholder(advo));
	}
}
