/*
 * Shares the text and URL, joined by a newline, through the system chooser so the user picks the
 * receiving app.
 */
package com.braletec.cubohue.share;

import android.app.Activity;
import android.content.Intent;

import com.braletec.cubohue.util.StringDecoder;

public class ChooserTextShare implements ShareSender {
	@Override
	public void send(Activity activity, ShareData data) {
		if (activity != null && !activity.isFinishing()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
			intent.putExtra(Intent.EXTRA_TEXT,data.getText()+ "\n" + data.getUrl());
			// The share text doubles as the chooser title, and the result comes back under the
			// factory's request code.
			activity.startActivityForResult(Intent.createChooser(intent,data.getText()), ShareHandlerFactory.REQUEST_CODE);
		}
	}
}
