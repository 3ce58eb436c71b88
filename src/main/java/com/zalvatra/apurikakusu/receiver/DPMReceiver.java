package com.zalvatra.apurikakusu.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device admin receiver: being the device owner through it lets the app hide other apps
 * with DevicePolicyManager.setApplicationHidden.
 */
public class DPMReceiver extends DeviceAdminReceiver {
}
