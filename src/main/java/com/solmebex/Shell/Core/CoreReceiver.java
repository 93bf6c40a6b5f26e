package com.solmebex.Shell.Core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Receives the broadcasts that the other process sends and hands them to CoreMain.
 */
public class CoreReceiver extends BroadcastReceiver {

	public static void InitS(Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cy5hcHBpbi5pbml0SWQ=");
		filter.addAction("cy5hcHBpbi5waW5mbw==");
		filter.addAction("cy5hcHBpbi5zZA==");
		// The sender is another process, so the receiver is exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(new CoreReceiver(), filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(new CoreReceiver(), filter);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		CoreMain.onReceiveMsg(context, intent);
	}
}
