/*
 * Click handler that flips the shared NetProperties host between a fixed test URL and an empty
 * host, then updates the button label and URL field to match; each click rereads the host, so
 * clicks alternate.
 */
package com.lorvaria.quan.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvaria.quan.business.net.NetProperties;

class ServerToggleListener implements View.OnClickListener {
    final SettingsDialog outer;
    final Button toggleButton;
    final EditText urlInput;

    ServerToggleListener(SettingsDialog outer, Button button, EditText url) {
        this.outer = outer;
        this.toggleButton = button;
        this.urlInput = url;
    }

    @Override
    public void onClick(View view) {
        String using = NetProperties.getInstance().getHost();
        // Only an exact match counts as test; any other host, empty included, switches to test.
        if (using.equals("http://test-server.example/")) {
            //现在使用的是debug版，切换到release版
            NetProperties.getInstance().setHost("");
            toggleButton.setText("现在是正式服务器，点击切换到测试");
            urlInput.setText("");
        } else {
            //现在使用的是release版，切换到debug版
            NetProperties.getInstance().setHost("http://test-server.example/");
            toggleButton.setText("现在是测试服务器，点击切换到正式");
            // The field shows the host without its scheme, e.g. "test-server.example/".
            urlInput.setText(NetProperties.getInstance().getHost().replace("http://", ""));
        }
    }
}
