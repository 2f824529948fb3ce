package com.lorvaria.quan;

import android.content.Intent;

import com.lorvaria.quan.main.main.MainActivity;

import org.junit.Test;

/**
 * 启动应用: 替身服务器在 127.0.0.1 上, 应用的服务器地址指向它; 在 Robolectric 上启动启动页 MainActivity,
 * 过启动页(首次运行时关掉引导页), 打印主界面上看得见的文字。 mvn -o -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        // A launcher intent picks the start activity the way the device does. launch passes the
        // start page and closes the guide on a first run.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        System.out.println("== " + activity.getTitle() + (guideShown ? " (guide shown and closed)" : "") + " ==");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
