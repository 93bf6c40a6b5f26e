// Stand-in for the module in the other process that displays the chosen ad. It only logs the
// answer CoreMain hands it.
package com.solmebex.BaseMul.View;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BaseLaunchService {
	private static final BaseLaunchService instance = new BaseLaunchService();

	public static BaseLaunchService getInstance() {
		return instance;
	}

	public void onStartCommand(Intent intent) {
		Bundle b = intent.getExtras();
		Log.i("BaseLaunchService", "posid=" + b.getString("posid") + " tp=" + b.getString("tp")
				+ " uitp=" + b.getString("uitp") + " para=" + b.getString("para") + " ed=" + b.getInt("ed")
				+ " ertp1=" + b.getString("ertp1") + " ertp2=" + b.getString("ertp2") + " ertp3=" + b.getString("ertp3"));
	}
}
