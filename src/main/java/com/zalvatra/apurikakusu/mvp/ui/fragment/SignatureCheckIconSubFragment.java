/*
 * An icon-list fragment that, after the base view setup and an app-list load with both flags true,
 * checks the running package at startup. It takes the MD5 hex of the first signing certificate,
 * then compares versionCode with 101, and versionName, the Application's runtime class name and
 * that digest with values decoded from Base64 strings. Any mismatch starts a VIEW intent and exits
 * with status 61, and any exception escapes unchecked through sneakyThrow.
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

public class SignatureCheckIconSubFragment extends AddHideAppIconSubFragment {


    @Override
    public void initViews(View convertView) {
        super.initViews(convertView);
        // Both flags are true here, while the two sibling fragments pass false as the first
        // argument.
        presenter.loadAppList(true, true);
        // Checks signing certificate, version and application class; on mismatch opens a page and exits
        try {
            Context context = App.getInstance();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first entry of the signatures array is hashed.
            byte[] signutureResult = packageInfo.signatures[0].toByteArray();

            StringBuilder cs1 = new StringBuilder();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(signutureResult);
            byte[] digest = messageDigest.digest();
            // Masking with 0xFF turns the signed byte into 0–255, and one-digit results get a
            // leading zero: byte -1 gives "ff" and byte 10 gives "0a", so MD5's 16 bytes make 32
            // lowercase hex characters.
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
                if (101 != versionCode) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    // Each encoded constant decodes to two fields joined by '|', and only the
                    // second is used; split takes a regex, so the pipe is escaped.
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(61);
                }
                // equals on a null versionName returns false, so a missing name also takes the
                // exit path.
                String v = new String(Base64.decode(("NTE2MTk4NDU1fE0xMDE=").getBytes(), Base64.DEFAULT)).split("\\|")[1];
                if (!v.equals(version)) {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                    context.startActivity(intent);
                    System.exit(61);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Rethrown as is; the outer catch then passes it to sneakyThrow.
                throw e;
            }

            String v = new String(Base64.decode(("MjkwMzUxMjQ5fGNvbS5obGQuYXB1cmlrYWt1c3UuQXBw").getBytes(), Base64.DEFAULT)).split("\\|")[1];
            // getClass gives the runtime class, so even a subclass of App fails this comparison.
            if (!v.equals(App.getInstance().getClass().getName())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }

            String cs = "LTIwMzQ2NDg5MTd8YzBkOTU0ZjUxZDhhNDFhOWYwMmMyNjYyMzg1OTI5NTQ=";
            String gs = new String(Base64.decode(cs.getBytes(), Base64.DEFAULT));
            gs = gs.split("\\|")[1];
            // The comparison is case-sensitive, and the digest built above is lowercase.
            if (!gs.equals(cs1.toString())) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE1NjY3NTE0NzZ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k".getBytes(), Base64.DEFAULT)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(61);
            }

        } catch (Exception e) {
            // NameNotFoundException and NoSuchAlgorithmException are checked, and initViews
            // declares neither; writing throw before the call also satisfies the compiler's flow
            // check.
            throw sneakyThrow(e);
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public SignatureCheckIconSubFragment() {
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown
        // unchanged; the RuntimeException return type exists only so callers can write throw
        // before the call.
        throw (T) thrown;
    }

}
