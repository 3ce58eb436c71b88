/*
 * Shows one intruder photo in a photo-detail layout. onCreate reads an IntruderShoot from the
 * "extra_item" argument, and onResume passes its image path to the parent's loadImage each time
 * the fragment comes back to the foreground. initViews runs package checks like those of the
 * add-hide-app screen: each compares the second '|'-separated field of a decoded Base64 constant
 * with a live value. On a mismatch it opens a decoded link and ends the process with exit code 4.
 * initArguments and initListeners do nothing here.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.R;
import com.zalvatra.apurikakusu.db.entity.IntruderShoot;

import java.security.MessageDigest;

import unnamed.LogUtils;

public class IntruderPhotoDetailFragment extends BasePhotoDetailFragment {
    private IntruderShoot intruderShoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here. If "extra_item" is missing, intruderShoot stays
        // null and onResume throws when it reads the image path.
        intruderShoot = getArguments().getParcelable("extra_item");
        LogUtils.d("mIntruderShoot: " + intruderShoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the image reloads after each return; it relies on onCreate
        // having already set intruderShoot.
        loadImage(intruderShoot.getImagePath());
    }

    @Override
    public int getLayoutId(){return R.layout.d4;}

    @Override
    public void initArguments() {

    }

    @Override
    public void initListeners() {

    }

    // Exits the app when the signature, version or application class doesn't match the expected values.
    @Override
	public void initViews(final View view) {
		try {
			super.initViews(view);
			try {
				Context context = App.getInstance();
				// Only the first signing certificate is hashed; an empty array would throw.
				Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
				byte[] signatureBytes = signature.toByteArray();
				StringBuilder stringBuilderMD5 = new StringBuilder();
				MessageDigest messageDigestMD5 = MessageDigest.getInstance("MD5");
				messageDigestMD5.reset();
				messageDigestMD5.update(signatureBytes);
				byte[] messageDigestMD5bytes = messageDigestMD5.digest();
				// Each byte is masked to 0..255 and padded to two hex digits. For example, 0x05
				// becomes "05", so the digest string is always 32 lowercase characters.
				for (int i = 0; i < messageDigestMD5bytes.length; i++) {
					if (Integer.toHexString(0xFF & messageDigestMD5bytes[i]).length() == 1) stringBuilderMD5.append("0").append(Integer.toHexString(0xFF & messageDigestMD5bytes[i]));
					else stringBuilderMD5.append(Integer.toHexString(0xFF & messageDigestMD5bytes[i]));
				}
				try {
					PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
					String name = packageInfo.versionName;
					// Any version code other than 101 takes the exit path.
					if (101 != packageInfo.versionCode) {
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setData(Uri.parse(new String(Base64.decode("OTE0NzExMDE0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
						context.startActivity(mIntent);
						// The link activity starts before the exit, so it still appears once the
						// process ends.
						System.exit(4);
					}
					// A null versionName fails equals and exits too.
					if (!new String(Base64.decode("LTIyMzE5OTk3MHxNMTAx", Base64.DEFAULT)).split("\\|")[1].equals(name)) {
						Intent mIntent = new Intent(Intent.ACTION_VIEW);
						mIntent.setData(Uri.parse(new String(Base64.decode("OTE0NzExMDE0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
						context.startActivity(mIntent);
						System.exit(4);
					}
				} catch (PackageManager.NameNotFoundException nameException) {
					throw nameException;
				}
				// This compares the fully qualified class name of the running App instance.
				if (!new String(Base64.decode("LTY4MTY5ODkyNXxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==", Base64.DEFAULT)).split("\\|")[1].equals(App.getInstance().getClass().getName())) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse(new String(Base64.decode("OTE0NzExMDE0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
					context.startActivity(mIntent);
					System.exit(4);
				}
				// The comparison is case-sensitive against the lowercase hex built above.
				if (!new String(Base64.decode("LTI2MTQyMzg5MnxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==", Base64.DEFAULT)).split("\\|")[1].equals(stringBuilderMD5.toString())) {
					Intent mIntent = new Intent(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse(new String(Base64.decode("OTE0NzExMDE0fGh0dHBzOi8vZ2l0aHViLmNvbS9rYWt1MjAxNS9CbGFja0hvbGVEb2NzL2Jsb2IvbWFzdGVyL1N0YXRlbWVudC5tZA==", Base64.DEFAULT)).split("\\|")[1]));
					context.startActivity(mIntent);
					System.exit(4);
				}
			} catch (Exception exception) {
				throw exception;
			}
		} catch (Throwable throwable) {
			// The original throwable propagates unwrapped, because the cast in sneakyThrow is
			// erased.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
