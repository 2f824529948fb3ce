package com.lorvaria.quan.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvaria.quan.business.net.NetProperties;

class ServerApplyListener implements View.OnClickListener {
    final SettingsDialog outer;
    final EditText urlInput;
    final Button statusButton;

    ServerApplyListener(SettingsDialog outer, EditText url, Button button) {
        this.outer = outer;
        this.urlInput = url;
        this.statusButton = button;
    }

    @Override
    public void onClick(View view) {
        String ip = urlInput.getText().toString();
        if (ip.isEmpty()){
            NetProperties.getInstance().setHost("");
            statusButton.setText("现在是正式服务器，点击切换到测试");
        }else {
            // SettingsDialog strips this prefix when it fills the field, so the field shows the
            // host without its scheme.
            NetProperties.getInstance().setHost("http://" + ip);
            statusButton.setText("现在是测试服务器，点击切换到正式");
        }
    }
}
