/*
 * Sends the share text and URL straight to AppPackages.typeFourPackage after checking that app is
 * installed. A missing app gets a toast, and any exception clears
 * ShareHandlerFactory.handlerAvailable and shows a long toast. A null or finishing activity is
 * skipped silently.
 */
package com.braletec.cubohue.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.StringFormatter;

public class PackageTextShare implements ShareSender {
	@Override
	public void send(Activity activity, ShareData data) {
		try {
			if (activity != null && !activity.isFinishing()) {
				if (AppPackages.isAppInstalled(activity,
						AppPackages.typeFourPackage)) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					// Setting the package bypasses the chooser, so only that app can receive the
					// send.
					intent.setPackage(AppPackages.typeFourPackage);
					intent.putExtra(Intent.EXTRA_TEXT, data.getText() + "\n"
							+ data.getUrl());
					intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
					activity.startActivityForResult(intent, ShareHandlerFactory.REQUEST_CODE);
				} else {
					Toast.makeText(activity, "You don't have this app", 0).show();
				}
			}
		} catch (Exception e) {
			ShareHandlerFactory.handlerAvailable = false;
			String title = StringFormatter.format(StringDecoder.getInstance().getValue(992), StringDecoder.decode(new byte[]{}, new byte[]{}));
			Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
		}
	}
}
