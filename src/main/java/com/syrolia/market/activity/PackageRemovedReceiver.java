/*
 * Listens for package-removed broadcasts and removes the uninstalled app from the uninstall
 * activity's adapter, matching it by package name.
 */
package com.syrolia.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrolia.market.entity.ApkInfo;

/**
 * 卸载应用后的回调类
 */
final class PackageRemovedReceiver extends BroadcastReceiver{
	final  UninstallAPPActivity activity;
    private PackageRemovedReceiver(UninstallAPPActivity activity){
        this.activity = activity;
    }

    /**
     * Package-private constructor: the byte argument is ignored and only tells this overload apart
     * from the private one.
     */
    PackageRemovedReceiver(UninstallAPPActivity activity, byte unused){
        this(activity);
    }
	
	@Override
	public final void onReceive(Context context , Intent intent){
        String action = intent.getAction();
        String data = intent.getDataString();
        if (("android.intent.action.PACKAGE_REMOVED".equals(action))&&(data!=null)){
        	ApkInfo info = new ApkInfo();
        	// The data string has the form "package:<name>", so removing the scheme leaves the
        	// bare package name that the adapter matches on.
        	info.setPackName(data.replace("package:", ""));
        	activity.adapter.removeItem(info);
        }
	}
}
