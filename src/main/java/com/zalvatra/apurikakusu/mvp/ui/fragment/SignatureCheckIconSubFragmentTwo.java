/*
 * A second icon-list fragment that runs the same startup check as SignatureCheckIconSubFragment
 * but loads the app list with the first flag false. After the base view setup, it hashes the first
 * signing certificate with MD5 into lowercase hex and then checks versionCode against 101. It
 * compares versionName, the Application's class name and the digest with the second '|' field of
 * Base64-decoded constants. A mismatch starts a VIEW intent and ends the process with status 36,
 * and checked exceptions leave through sneakyThrow.
 */
package com.zalvatra.apurikakusu.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.zalvatra.apurikakusu.App;

import java.security.MessageDigest;

public class SignatureCheckIconSubFragmentTwo extends AddHideAppIconSubFragment {

    @Override
    public void initViews(View convertView) {
        super.initViews(convertView);
        // The first flag is false here, unlike SignatureCheckIconSubFragment.
        presenter.loadAppList(false, true);

        // Checks signing certificate, version and application class; on mismatch opens a page and exits
        try {
            Context context = App.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only signatures[0] is read, so any further signers are ignored.
            byte[] signutureResult = packageInfo.signatures[0].toByteArray();

            StringBuilder cs1 = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(signutureResult);
            byte[] digest = messageDigest.digest();
            // Each byte is masked to 0–255 and padded to two hex digits, so byte 5 gives "05" and
            // byte -16 gives "f0"; the full result is 32 characters.
            for (int i = 0; i < digest.length; i++) {
                if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                    cs1.append("0").append(Integer.toHexString(0xFF & digest[i]));
                } else {
                    cs1.append(Integer.toHexString(0xFF & digest[i]));
                }
            }


            try {
                PackageInfo pinfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
                String version = pinfo.versionName;
                int versionCode = pinfo.versionCode;
                // versionCode must be exactly 101, and any other value takes the exit path.
                if (101 != versionCode) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    // The URI is the text after '|' in the decoded constant; the backslashes are
                    // needed because split treats '|' as regex alternation.
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // The process ends right after startActivity, so no later check or view setup
                    // runs.
                    System.exit(36);
                }
                // A null versionName makes equals return false, which also counts as a mismatch.
                String v = new String(Base64.decode(("LTM2NTk5NTMyMnxNMTAx").getBytes(), Base64.DEFAULT)).split("\\|")[1];
                if (!v.equals(version)) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(36);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // The outer catch receives this exception and rethrows it through sneakyThrow.
                throw e;
            }

            String v = new String(Base64.decode(("MTI5Njk1MjU3Mnxjb20uaGxkLmFwdXJpa2FrdXN1LkFwcA==").getBytes(), Base64.DEFAULT)).split("\\|")[1];
            // The name comes from getClass on the live instance, so a subclass of App is rejected.
            if (!v.equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(36);
            }

            String cs = "LTc1OTA3MDU3OXxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==";
            String gs = new String(Base64.decode(cs.getBytes(), Base64.DEFAULT));
            gs = gs.split("\\|")[1];
            // The check is an exact string match against the lowercase hex digest assembled above.
            if (!gs.equals(cs1.toString())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE2NDQ5MTE5MnxodHRwczovL2dpdGh1Yi5jb20va2FrdTIwMTUvQmxhY2tIb2xlRG9jcy9ibG9iL21hc3Rlci9TdGF0ZW1lbnQubWQ=".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(36);
            }
        } catch (Exception e) {
            // The original checked exception leaves initViews unwrapped even though the method
            // declares none.
            throw sneakyThrow(e);
        }

    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public SignatureCheckIconSubFragmentTwo() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so this throws the original object; the return type only
        // lets callers write throw in front of the call.
        throw (T) thrown;
    }

}
