/*
 * String names grouped by screen: the home page, the new-user window with its receive and reject
 * buttons, and the new-user page.
 */
package com.lorvaria.quan.main.home.constants;

public interface TrackingNames {
    interface HomePage {
        String pageName = "Home_Page";
    }

    /**
     * 新用户惊喜
     */
    interface NewUserButtons {
        String windowName = "NewUser_Windows";

        String receiveButton = "ReceiveNow_Button";
        String rejectButton = "Reject_Button";
    }

    interface NewUserPage {
        String pageName = "NewUser_Page";
    }
}
