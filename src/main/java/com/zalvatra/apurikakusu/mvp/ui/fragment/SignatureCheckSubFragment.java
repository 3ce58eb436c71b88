/*
 * A fragment built on AddHideAppSubFragment that loads the app list with the flags false and true,
 * then checks the running package. The MD5 of the first signing certificate becomes a 32-character
 * lowercase hex string. versionCode must equal 101, and versionName, the Application's runtime
 * class name and that hex string must match the part after '|' of Base64-decoded constants. A
 * failed check starts a VIEW intent and exits with status 21, and checked exceptions are rethrown
 * unwrapped by sneakyThrow.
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

public class SignatureCheckSubFragment extends AddHideAppSubFragment {

    @Override
    public void initViews(View convertView) {
        super.initViews(convertView);
        // This loads the app list with the same flags as SignatureCheckIconSubFragmentTwo, false
        // then true.
        presenter.loadAppList(false, true);
        // Checks signing certificate, version and application class; on mismatch opens a page and exits
        try {
            Context context = App.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed.
            byte[] signutureResult = packageInfo.signatures[0].toByteArray();

            StringBuilder cs1 = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(signutureResult);
            byte[] digest = messageDigest.digest();
            // Masking with 0xFF and zero-padding give two characters per byte, so byte 12 gives
            // "0c" and byte -128 gives "80".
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
                // The exact versionCode 101 is required, and the version name is checked after it.
                if (101 != versionCode) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    // split uses a regex, so the pipe is escaped, and index 1 picks the part after
                    // it as the URI text.
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1MTk1MzE1OTR8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    // Exiting right after startActivity skips every remaining check.
                    System.exit(21);
                }
                String v = new String(Base64.decode(("NjczMTA4NzM2fE0xMDE=").getBytes(), Base64.DEFAULT)).split("\\|")[1];
                // A null versionName fails equals and exits as well.
                if (!v.equals(version)) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1MTk1MzE1OTR8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(21);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // This passes the exception to the outer catch, which converts it with
                // sneakyThrow.
                throw e;
            }

            String v = new String(Base64.decode(("LTIwOTExMjk4NDF8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=").getBytes(), Base64.DEFAULT)).split("\\|")[1];
            // The runtime class of the App instance is compared, so a subclass does not match.
            if (!v.equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE1MTk1MzE1OTR8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(21);
            }

            String cs = "MTY2Mjc5MjE2NHxjMGQ5NTRmNTFkOGE0MWE5ZjAyYzI2NjIzODU5Mjk1NA==";
            String gs = new String(Base64.decode(cs.getBytes(), Base64.DEFAULT));
            gs = gs.split("\\|")[1];
            // This is a case-sensitive match against the lowercase hex from the loop above.
            if (!gs.equals(cs1.toString())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE1MTk1MzE1OTR8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(21);
            }
        } catch (Exception e) {
            // Checked exceptions such as NameNotFoundException pass out of initViews unwrapped and
            // undeclared.
            throw sneakyThrow(e);
        }
    }


    /**
     * The fragment framework requires this public no-argument constructor to recreate the
     * fragment.
     */
    public SignatureCheckSubFragment() {
    }


    /**
     * This only delegates to the superclass and adds no behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the same exception object is thrown; the
        // declared return type allows the throw sneakyThrow(e) form at call sites.
        throw (T) thrown;
    }

}
