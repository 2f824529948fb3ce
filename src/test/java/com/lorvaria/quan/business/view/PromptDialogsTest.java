/*
 * Exercises CleanCacheDialog's text setters, both of its buttons and its listener. It then shows
 * that clearing the confirm text removes the confirm button from the layout.
 */
package com.lorvaria.quan.business.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own freshly
     * set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void cleanCacheDialogShowsItsTextsAndReportsItsButtons() {
        // The listener only appends, so the list records which callbacks fired and in what order.
        final List<String> calls = new ArrayList<>();
        CleanCacheDialog dialog = new CleanCacheDialog(activity);
        dialog.setTitleText("删除提示");
        dialog.setMessageText("此操作将删除已选择的收藏");
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        dialog.setDialogListener(new CleanCacheDialog.DialogListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }
        });
        dialog.show();

        assertEquals("此操作将删除已选择的收藏", text(dialog.findViewById(BusinessResources.IdRes.clean_dialog_message)));
        dialog.findViewById(BusinessResources.IdRes.clean_dialog_confirm).performClick();
        dialog.findViewById(BusinessResources.IdRes.clean_dialog_cancel).performClick();
        // Confirm was clicked before cancel, so this order shows each button is wired to its own
        // callback.
        assertEquals("[confirm, cancel]", calls.toString());

        // 未安装应用时口令弹框不显示确认按钮
        dialog.setConfirmText(null);
        // GONE rather than INVISIBLE: the hidden button takes no layout space.
        assertEquals(View.GONE, dialog.findViewById(BusinessResources.IdRes.clean_dialog_confirm).getVisibility());
    }

    /**
     * The dialog's message view is a TextView, so the cast is safe for the ids used here.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
