/*
 * Opens the login screen: sets an immersive status bar and resets the app session held by
 * AppConfig, then loads the login layout and places LoginFragment in its container.
 */
package com.jieli.healthaide.ui.login;

import android.os.Bundle;

import com.jieli.component.utils.SystemUtil;

import unnamed.LayoutIds;
import unnamed.LoginFragment;
import unnamed.ResourceIds;
import unnamed.BaseActivity;
import unnamed.AppConfig;

public class LoginActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUtil.setImmersiveStateBar(getWindow(), true);
        AppConfig.getInstance().getSession().reset();
        setContentView(LayoutIds.activity_login);
        replaceFragment(ResourceIds.login_container, LoginFragment.class.getCanonicalName());
    }
}
