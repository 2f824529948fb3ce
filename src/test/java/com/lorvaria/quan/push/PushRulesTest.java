/*
 * Checks the push module's message rules. AccountMessageFilter selects by notify category and,
 * when asked, also by user. ActiveMessageFilter keeps only messages that are unread, unhandled and
 * not past their expire time. The provider's unread count and has-new state follow the last
 * message and last notify times stored in PushMessageManager. message() builds a MessageInfo with
 * just the fields these tests vary.
 */
package com.lorvaria.quan.push;

import static com.lorvaria.quan.push.PushTest.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.business.ui.PageView;
import com.lorvaria.quan.push.data.MessageInfo;
import com.lorvaria.quan.push.filter.AccountMessageFilter;
import com.lorvaria.quan.push.filter.ActiveMessageFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class PushRulesTest extends AppTestBase {

    private static MessageInfo message(int category, String userId, boolean read, boolean handled, String expireTime) {
        MessageInfo info = new MessageInfo();
        info.setNotifyCategory(category);
        info.setUserId(userId);
        info.setHasRead(read);
        info.setHasHandle(handled);
        info.setExpireTime(expireTime);
        return info;
    }

    @Test
    public void categoryAndUserFilters() {
        // For user 10001, its own messages and those with DEFAULT_USER_ID pass, while another
        // user's message and the category 1 message drop; the input order is kept in the result.
        MessageInfo mine = message(2, "10001", false, false, "");
        MessageInfo anyone = message(2, MessageInfo.DEFAULT_USER_ID, false, false, "");
        MessageInfo others = message(2, "10002", false, false, "");
        MessageInfo offer = message(1, "10002", false, false, "");
        ArrayList<MessageInfo> all = new ArrayList<>(Arrays.asList(mine, anyone, others, offer));

        AccountMessageFilter notify = new AccountMessageFilter();
        notify.setCategory(2);
        notify.setFilterByUser(true);
        notify.setUserId("10001");
        assertEquals(Arrays.asList(mine, anyone), notify.filterList(all));

        // Without setFilterByUser only the category counts, so the other user's category 1 message
        // passes.
        AccountMessageFilter offers = new AccountMessageFilter();
        offers.setCategory(1);
        assertEquals(Arrays.asList(offer), offers.filterList(all));
    }

    @Test
    public void onlyUnreadUnhandledUnexpiredMessagesAreNotified() {
        // An empty expire time means no expiry, and the past time drops while the far-future time
        // passes. The read message and the handled message drop whatever their expire time.
        MessageInfo due = message(2, null, false, false, "");
        MessageInfo later = message(2, null, false, false, "2999-01-01 00:00");
        ArrayList<MessageInfo> all = new ArrayList<>(Arrays.asList(message(2, null, true, false, ""),
                message(2, null, false, true, ""), message(2, null, false, false, "2000-01-01 00:00"), due, later));
        assertEquals(Arrays.asList(due, later), new ActiveMessageFilter().filterList(all));
    }

    @Test
    public void unreadCountAndNewStateFollowTheCenterVisits() throws Exception {
        // setHeightCallback delivers the unread count here, and it starts at -1 so a real 0 can be
        // told apart from no call; addStateCallback delivers the has-new flag.
        PageView push = (PageView) ARouter.getInstance().build("/push/provider/PushProviderService").navigation();
        AtomicInteger unread = new AtomicInteger(-1);
        AtomicReference<Boolean> hasNew = new AtomicReference<>();
        push.setHeightCallback(unread::set);
        push.addStateCallback(hasNew::set);
        logIn("13800000001");
        // After login, one category 1 and one category 2 message must both count as unread and set
        // has-new.
        PushMessageManager.getInstance(app).receiveMessage(payload(1, "特惠", "", "", "{}"));
        PushMessageManager.getInstance(app).receiveMessage(payload(2, "通知", "", "", "{}"));
        await(() -> unread.get() == 2);
        assertTrue(hasNew.get());

        // Moving only the last message time to now leaves has-new true; the last notify message
        // time clears it, while the unread count stays 2. hasNew is reset to null so the await
        // waits for a fresh callback instead of the old value.
        PushMessageManager.getInstance(app).setLastMessageTime(System.currentTimeMillis());
        push.reloadMessages();
        await(() -> hasNew.get() && unread.get() == 2);
        PushMessageManager.getInstance(app).setLastNotifyMessageTime(System.currentTimeMillis());
        hasNew.set(null);
        push.reloadMessages();
        await(() -> hasNew.get() != null);
        assertFalse(hasNew.get());
        assertEquals(2, push.getUnreadCount());
    }
}
