/*
 * On a package-added broadcast it strips the "package:" prefix and reads a ConfigSP flag keyed by
 * StringUtil.changeDot2Underline of the package name. Only a flag of "no" triggers a report: the
 * URL stored under the same key plus "_url" is sent via reportCpaTaskFinish. The flag becomes
 * "yes" once the server answers, so a later reinstall reports nothing. Removals are ignored.
 */
package com.tf8.banana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tf8.banana.api.APIService;
import com.tf8.banana.core.SubscriberAdapter;
import com.tf8.banana.data.ConfigSP;
import com.tf8.banana.util.StringUtil;
import com.tf8.banana.util.ToastUtil;

/**
 * 接收安装和卸载应用的广播
 *
 *
 */
public class PackageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The data string has the form "package:com.example.app".
		String packageName = intent.getDataString();
		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			// 安装
			String pName = packageName.replace("package:", "");
			String installed = ConfigSP.get().getString(StringUtil.changeDot2Underline(pName), null);
			// A missing flag or one already set to "yes" means no pending task, so nothing is
			// reported.
			if(installed != null && installed.equals("no")) {
				String reportUrl = ConfigSP.get().getString(StringUtil.changeDot2Underline(pName) + "_url", null);
				if(reportUrl == null) {
					// Without a stored URL the flag stays "no" and the user sees a failure toast.
					ToastUtil.show("任务上报失败!");
					return;
				}
				final String pkg = pName;
				APIService.reportCpaTaskFinish(reportUrl).subscribe(new SubscriberAdapter<String>() {
					@Override
					public void onNext(String s) {
						// The flag is set only after a successful reply, so a failed request
						// leaves the task pending for the next install.
						ConfigSP.get().putString(StringUtil.changeDot2Underline(pkg), "yes");
					}
				});
			}
		} else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			// 卸载
		}
	}
}
