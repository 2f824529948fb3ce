/*
 * Drives two business dialogs inside a real activity. The first is the loading dialog that
 * BaseLoadingActivity shows and hides. The second is TwoInputDialog, whose two text rows and
 * cancel button each report through one Listener.
 */
package com.lorvaria.quan.business.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.lorvaria.quan.business.BusinessResources;
import com.lorvaria.quan.business.activity.BaseLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void loadingDialogShowsAndHides() {
        BaseLoadingActivity activity = Robolectric.buildActivity(BaseLoadingActivity.class).setup().get();

        activity.showLoading();
        // ShadowDialog remembers the last dialog shown, so this picks up the one that showLoading
        // created without reaching into the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(BusinessResources.IdRes.loading_view).getVisibility());

        activity.hideLoading();
        // hideLoading must dismiss this same instance. If it built a new dialog instead, this one
        // would still be showing.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoInputDialogHandsTheChosenTextToItsListener() {
        // The listener only appends to this list, so its final string records both which callbacks
        // ran and in what order.
        final List<String> calls = new ArrayList<>();
        TwoInputDialog dialog = new TwoInputDialog(Robolectric.buildActivity(BaseLoadingActivity.class).setup().get());
        dialog.setTexts("拍照", "从相册选择");
        dialog.setListener(new TwoInputDialog.Listener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onFirstConfirmed(String text) {
                calls.add(text);
            }

            @Override
            public void onSecondConfirmed(String text) {
                calls.add(text);
            }
        });
        dialog.show();

        dialog.findViewById(BusinessResources.IdRes.first_text).performClick();
        dialog.findViewById(BusinessResources.IdRes.second_text).performClick();
        dialog.findViewById(BusinessResources.IdRes.cancel_button).performClick();
        // Each confirm callback receives the text set for its own row, and cancel adds a marker.
        // Clicking first, second, then cancel therefore gives exactly this list.
        assertEquals("[拍照, 从相册选择, cancel]", calls.toString());
    }
}
