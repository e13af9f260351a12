/*
 * Edits the stored AppSettingInfo through five check boxes. initViews loads the object from
 * "setting_config" and mirrors it into the boxes, each click copies a box's new checked state into
 * the in-memory object, and onBackPressed writes the whole object back. Changes reach the
 * preferences only on a back press.
 */
package com.syrolia.market.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.syrolia.market.R;
import com.syrolia.market.bean.AppSettingInfo;
import com.syrolia.market.utils.ClickBinder;
import com.syrolia.market.utils.PreferenceHelper;

public class SettingActivity extends BaseActivity implements OnClickListener{
	private AppSettingInfo settingInfo;
	private CheckBox autoInstallBox;
	private CheckBox installAndDelFileBox;
	private CheckBox noWifiCallBox;
	private CheckBox newVersionCallBox;
	private CheckBox openNotificationBox;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initViews() {
		setTitleText(R.string.setting);
		autoInstallBox=(CheckBox) findViewById(R.id.auto_install);
		installAndDelFileBox=(CheckBox) findViewById(R.id.install_and_del_file);
		noWifiCallBox=(CheckBox) findViewById(R.id.no_wifi_call);
		newVersionCallBox=(CheckBox) findViewById(R.id.new_version_call);
		openNotificationBox=(CheckBox) findViewById(R.id.open_notification);
		
		settingInfo=PreferenceHelper.getInstance().getObject("setting_config", AppSettingInfo.class);
		// When nothing is stored, the boxes keep their layout defaults and settingInfo stays null.
		if(settingInfo!=null){
			autoInstallBox.setChecked(settingInfo.isAutoInstall());
			installAndDelFileBox.setChecked(settingInfo.isInstallAndDelFile());
			noWifiCallBox.setChecked(settingInfo.isNOwifiCall());
			newVersionCallBox.setChecked(settingInfo.isNewVersionCall());
			openNotificationBox.setChecked(settingInfo.isOpenNotification());
		}
		ClickBinder.setOnClickListener(this,autoInstallBox, installAndDelFileBox, noWifiCallBox, newVersionCallBox, openNotificationBox);
	}

	@Override
	public void onBackPressed() {
		// 退出时保存配置信息
		PreferenceHelper.getInstance().putObject("setting_config", settingInfo).commit();
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// Every view bound to this listener is a CheckBox, so the cast holds; by the time onClick
		// runs, isChecked already reflects the toggle.
		CheckBox checkBox = (CheckBox) v;
		switch (v.getId()) {
		case R.id.auto_install:
			settingInfo.setAutoInstall(checkBox.isChecked());
			break;
		case R.id.install_and_del_file:
			settingInfo.setInstallAndDelFile(checkBox.isChecked());
			break;
			
		case R.id.no_wifi_call:
			settingInfo.setNOwifiCall(checkBox.isChecked());
			break;
			
		case R.id.new_version_call:
			settingInfo.setNewVersionCall(checkBox.isChecked());
			break;
			
		case R.id.open_notification:
			settingInfo.setOpenNotification(checkBox.isChecked());
			break;
			
		default:
			break;
		}
	}
}
