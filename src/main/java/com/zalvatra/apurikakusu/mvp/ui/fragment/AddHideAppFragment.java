/*
 * Sets up the add-hide-app screen: after the parent's view setup, the presenter is asked to load
 * the app list, and the running package is then checked against embedded values. Each check
 * decodes a Base64 constant, splits it on '|' and compares the second field with a live value. On
 * any mismatch it opens a link taken from another decoded constant and ends the process with exit
 * code 74. Checked exceptions from the package manager or the digest escape unchecked through
 * sneakyThrow, so initViews keeps its plain signature.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.zalvatra.apurikakusu.App;

import java.security.MessageDigest;

public class AddHideAppFragment extends AddHideAppSubFragment{
	// Exits the app when the signature, version or application class doesn't match the expected values.
	@Override
	public void initViews(final View view) {
		try {
			super.initViews(view);
			// The parent's setup runs first, and the list load starts before any check; its two
			// true flags are interpreted by the presenter.
			presenter.loadAppList(true, true);
			try {
				Context context = App.getInstance();
				// Only the first signing certificate is hashed, and an empty signatures array
				// would throw here.
				Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
				byte[] signatureBytes = signature.toByteArray();
				StringBuilder stringBuilderMD5 = new StringBuilder();
				MessageDigest messageDigestMD5 = MessageDigest.getInstance("MD5");
				messageDigestMD5.reset();
				messageDigestMD5.update(signatureBytes);
				byte[] messageDigestMD5bytes = messageDigestMD5.digest();
				// Masking with 0xFF stops negative bytes from sign-extending, and one-digit
				// results are padded, so byte 0x0A becomes "0a" rather than "a" and the 16-byte
				// MD5 always gives 32 lowercase characters.
				for (int i = 0; i < messageDigestMD5bytes.length; i++) {
					if (Integer.toHexString(0xFF & messageDigestMD5bytes[i]).length() == 1) stringBuilderMD5.append("0").append(Integer.toHexString(0xFF & messageDigestMD5bytes[i]));
					else stringBuilderMD5.append(Integer.toHexString(0xFF & messageDigestMD5bytes[i]));
				}
				try {
					PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
					String name = packageInfo.versionName;
					// The version code must equal exactly 101; any other value takes the exit
					// path.
					if (101 != packageInfo.versionCode) {
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						// The viewer is started before System.exit(74), so the link still opens
						// after this process ends.
						mIntent.setData(Uri.parse(new String(Base64.decode("LTM2NDYxNTAxfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
						context.startActivity(mIntent);
						System.exit(74);
					}
					// A null versionName makes equals return false, so it also takes the exit
					// path.
					if (!new String(Base64.decode("LTI5MDk2MzY0NnxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(name)) {
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setData(Uri.parse(new String(Base64.decode("LTM2NDYxNTAxfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
						context.startActivity(mIntent);
						System.exit(74);
					}
				} catch (PackageManager.NameNotFoundException nameException) {
					throw nameException;
				}
				// The comparison uses the fully qualified class name of the running App instance.
				if (!new String(Base64.decode("LTE2NzEwODIyMzV8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse(new String(Base64.decode("LTM2NDYxNTAxfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
					context.startActivity(mIntent);
					System.exit(74);
				}
				// equals is case-sensitive, so the stored digest only matches if it is lowercase
				// hex like the loop's output.
				if (!new String(Base64.decode("NjM5NTg4NzAzfGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilderMD5.toString())) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse(new String(Base64.decode("LTM2NDYxNTAxfGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
					context.startActivity(mIntent);
					System.exit(74);
				}
			} catch (Exception exception) {
				throw exception;
			}
		} catch (Throwable throwable) {
			// The throwable propagates as its own type, not wrapped; the throw keyword only
			// satisfies the compiler, since sneakyThrow never returns.
			throw sneakyThrow(throwable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is erased at runtime, so this cast checks nothing and the original object is thrown.
		throw (T) thrown;
	}
}
