package com.syrolia.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrolia.market.entity.ApkInfo;

/**
 * 卸载应用后的回调类
 */
final class PackageRemovedReceiver extends BroadcastReceiver{
	/**
	 * Receives PACKAGE_REMOVED broadcasts and drops the removed package from the owning activity's
	 * adapter list.
	 */
	final  UninstallAPPActivity activity;
    private PackageRemovedReceiver(UninstallAPPActivity paramPackageInstallerActivity){
        this.activity = paramPackageInstallerActivity;
    }

    PackageRemovedReceiver(UninstallAPPActivity paramPackageInstallerActivity, byte unused){
        this(paramPackageInstallerActivity);
    }
	
	@Override
	public final void onReceive(Context paramContext , Intent paramIntent){
        String str = paramIntent.getAction();
        String data = paramIntent.getDataString();
        // The data string has the form "package:<name>"; strip the scheme so only the package name
        // is matched.
        if (("android.intent.action.PACKAGE_REMOVED".equals(str))&&(data!=null)){
        	ApkInfo info = new ApkInfo();
        	info.setPackName(data.replace("package:", ""));
        	activity.adapter.removeItem(info);
        }
	}
}
