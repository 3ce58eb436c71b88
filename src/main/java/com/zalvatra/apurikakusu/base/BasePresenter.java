/*
 * Keeps a view reference and RxJava disposables for a presenter and releases them in detach. It
 * also checks the installed package against fixed expected values. attachView must run before
 * subclasses use view. checkSignature hashes the first signing certificate, then compares version
 * code, version name, application class name and the hash. On the first mismatch it opens a fixed
 * URL and exits the process.
 */
package com.zalvatra.apurikakusu.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.zalvatra.apurikakusu.App;
import com.zalvatra.apurikakusu.utils.AppActions;

import java.security.MessageDigest;

import lombok.SneakyThrows;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<T extends BaseView, E> implements Presenter {
    protected T view;
    protected Disposable model;
    private CompositeDisposable subscriptions;

    protected void addSubscription(Disposable s) {
        // The container is created on first use, so detach must null-check it when nothing was
        // ever added.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeDisposable();
        }
        this.subscriptions.add(s);
    }

    @Override
    public void attachView(@NonNull BaseView view) {

        // The cast to T is unchecked under erasure, so a view of another BaseView type fails only
        // where it is used as T.
        this.view = (T) view;
    }

    @Override
    public void detach() {
        AppActions.unsubscribeIfActive(this.model);
        if (subscriptions != null) {
            // clear disposes every added subscription but leaves the container usable, so later
            // addSubscription calls still work.
            subscriptions.clear();
        }
    }

    // Compares signing certificate digest, version and application class; exits on mismatch
    @SneakyThrows
    @Override
    public void checkSignature(){
        try{
            Context context=App.getApp();
            PackageInfo packageinfo;
            byte[]e;
            StringBuilder stringbuilder;
            int i;
            String h;
            try{
                // Only the first signature in the array is hashed, and any failure here is
                // rethrown before any check runs.
                e = context.getPackageManager().getPackageInfo(context.getPackageName(),PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
                stringbuilder =new StringBuilder();
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                messagedigest.reset();
                messagedigest.update(e);
                e = messagedigest.digest();
                // Each byte is masked with 255 to get 0..255, and one-digit values get a leading
                // zero. Byte -1 becomes "ff" and byte 10 becomes "0a", so the 16-byte digest
                // yields 32 hex characters.
                for (i = 0; i < e.length; i++) {
                    if(Integer.toHexString(e[i] & 255).length()==1){
                        stringbuilder.append("0");
                        h=Integer.toHexString(e[i] & 255);
                    }else h=Integer.toHexString(e[i] & 255);
                    stringbuilder.append(h);
                }
            }catch(Exception e2){
                throw e2;
            }

            try {
                String versionName;
                packageinfo = App.getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
                versionName = packageinfo.versionName;

                // Each expected value is decoded from a Base64 constant, split on "|" and taken
                // from the second field. Every mismatch opens the same decoded URL and then exits
                // with status 52.
                if(101!=packageinfo.versionCode){
                    Intent ia=new Intent(Intent.ACTION_VIEW);
                    ia.setData(Uri.parse(new String(Base64.decode("LTE5MzIwNDk3MDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",0)).split("\\|")[1]));
                    context.startActivity(ia);
                    System.exit(52);
                }else if(!new String(Base64.decode("MTc2MDM3MzI4NnxNMTAx",0)).split("\\|")[1].equals(versionName)){
                    Intent ib=new Intent(Intent.ACTION_VIEW);
                    ib.setData(Uri.parse(new String(Base64.decode("LTE5MzIwNDk3MDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",0)).split("\\|")[1]));
                    context.startActivity(ib);
                    System.exit(52);
                }
            } catch (PackageManager.NameNotFoundException e1) {
                throw e1;
            }
            if(!new String(Base64.decode("LTExMzg1Mzk0MDJ8Y29tLmhsZC5hcHVyaWtha3VzdS5BcHA=",0)).split("\\|")[1].equals(App.getApp().getClass().getName())){
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(new String(Base64.decode("LTE5MzIwNDk3MDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",0)).split("\\|")[1]));
                context.startActivity(intent);
                System.exit(52);
            }
            if(!new String(Base64.decode("Nzc0ODI1Mzc0fGMwZDk1NGY1MWQ4YTQxYTlmMDJjMjY2MjM4NTkyOTU0",0)).split("\\|")[1].equals(stringbuilder.toString())){
                Intent ic=new Intent(Intent.ACTION_VIEW);
                ic.setData(Uri.parse(new String(Base64.decode("LTE5MzIwNDk3MDJ8aHR0cHM6Ly9naXRodWIuY29tL2tha3UyMDE1L0JsYWNrSG9sZURvY3MvYmxvYi9tYXN0ZXIvU3RhdGVtZW50Lm1k",0)).split("\\|")[1]));
                context.startActivity(ic);
                System.exit(52);
            }

        }catch(Exception ex){
            // SneakyThrows lets checked exceptions such as NameNotFoundException propagate without
            // a throws clause.
            throw ex;
        }

    }

    /** Starts the presenter's first load; subclasses add their work after calling it. */
    public void start() {
    }
}
