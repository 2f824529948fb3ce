package com.lorvaria.quan.push;

import static com.lorvaria.quan.push.PushTest.payload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.quan.AppTestBase;
import com.lorvaria.quan.push.center.MessageCenterActivity;
import com.lorvaria.quan.push.data.MessageStore;
import com.lorvaria.quan.push.notifymessage.NotifyMessageActivity;
import com.lorvaria.quan.push.notifymessage.NotifyMessageDetailActivity;
import com.lorvaria.quan.push.specialoffer.SpecialOfferMessageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageScreensTest extends AppTestBase {
    /**
     * Every test message points at the message center itself.
     */
    private static final String ROUTE = "lorvaria://com.lorvaria.quan/push/center/MessageCenterActivity";

    /**
     * Waits until the store has grown by exactly one. Tests rely on the store keeping receive
     * order.
     */
    private void receive(String payload) throws Exception {
        int count = MessageStore.getInstance(app).getAllMessages().size();
        PushMessageManager.getInstance(app).receiveMessage(payload);
        await(() -> MessageStore.getInstance(app).getAllMessages().size() == count + 1);
    }

    private MessageCenterActivity openCenter() {
        ARouter.getInstance().build("/push/center/MessageCenterActivity").navigation();
        return started(MessageCenterActivity.class);
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void notifyMessagesShowUnreadAndExpiredOpenAndDelete() throws Exception {
        // There are two category-2 messages, one expired and one fresh, plus a category-1 message
        // the notify list must leave out.
        receive(payload(2, "已过期", "2000-01-01 00:00", ROUTE, "{}"));
        receive(payload(2, "新通知", "", ROUTE, "{}"));
        receive(payload(1, "不在此列", "", ROUTE, "{}"));
        // Opening the notify list records its last-visit time.
        openCenter().findViewById(PushResources.PushIds.notifyEntry).performClick();
        assertTrue(PushMessageManager.getInstance(app).getLastNotifyMessageTime() > 0);
        NotifyMessageActivity activity = started(NotifyMessageActivity.class);
        RecyclerView list = activity.findViewById(PushResources.PushIds.message_list);
        // There are three adapter items for two listed messages. Row 1 must also be laid out
        // before rows are read.
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);

        // Newest first: the message received last is row 0, and the expired one is row 1.
        assertEquals("新通知", ((TextView) row(list, 0, PushResources.PushIds.messageTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0, PushResources.PushIds.messageUnread).getVisibility());
        assertEquals(View.GONE, row(list, 0, PushResources.PushIds.messageExpired).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, PushResources.PushIds.messageExpired).getVisibility());

        // Clicking row 0 opens its route. In the store that message is index 1, the second one
        // received.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        started(MessageCenterActivity.class);
        await(() -> MessageStore.getInstance(app).getAllMessages().get(1).isHasRead());
        // The idle lets the list redraw before the unread mark is checked.
        idle(50);
        assertEquals(View.GONE, row(list, 0, PushResources.PushIds.messageUnread).getVisibility());

        // Each pass deletes the top row through the long-press dialog. The store shrinks from 3 to
        // 2 to 1, and the special offer stays.
        for (int left = 2; left > 0; left--) {
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            ShadowDialog.getLatestDialog().findViewById(PushResources.PushIds.deleteButton).performClick();
            assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
            int remaining = left;
            await(() -> MessageStore.getInstance(app).getAllMessages().size() == remaining);
            idle(50);
        }
        // With both notify messages gone, the empty view shows, even though the store still holds
        // the offer.
        assertEquals(View.VISIBLE, activity.findViewById(PushResources.PushIds.no_data_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void specialOffersShowTheirBannerAndOpenTheRoute() throws Exception {
        receive(payload(1, "周末特惠", "", ROUTE, "{\"banner_url\":\"http://img.example/offer.jpg\"}"));
        // The offer list records its own last-visit time, separate from the notify list's.
        openCenter().findViewById(PushResources.PushIds.offerEntry).performClick();
        assertTrue(PushMessageManager.getInstance(app).getLastMessageTime() > 0);
        SpecialOfferMessageActivity activity = started(SpecialOfferMessageActivity.class);
        RecyclerView list = activity.findViewById(PushResources.PushIds.messageList);
        // Two adapter items for one offer message.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);

        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) row(list, 0, PushResources.PushIds.bannerImage))
                .startsWith("http://img.example/offer.jpg"));
        row(list, 0, PushResources.PushIds.itemContainer).performClick();
        // The dot hides on click. The stored read flag is awaited separately, after the route's
        // screen has started.
        assertEquals(View.GONE, row(list, 0, PushResources.PushIds.unreadDot).getVisibility());
        started(MessageCenterActivity.class);
        await(() -> MessageStore.getInstance(app).getAllMessages().get(0).isHasRead());
    }

    @Test
    public void detailShowsBannerContentAndTime() {
        ARouter.getInstance().build("/push/notifymessage/NotifyMessageDetailActivity")
                .withString("messageTime", "2020-03-04 05:06").withString("messageContent", "券到账了")
                .withString("bannerUrl", "http://img.example/b.jpg").navigation();
        NotifyMessageDetailActivity activity = started(NotifyMessageDetailActivity.class);
        // Only the date part of the time is shown: "2020-03-04 05:06" becomes "2020-03-04".
        assertEquals("2020-03-04", ((TextView) activity.findViewById(PushResources.PushIds.message_time)).getText().toString());
        assertEquals("券到账了", ((TextView) activity.findViewById(PushResources.PushIds.message_content)).getText().toString());
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) activity
                .findViewById(PushResources.PushIds.message_banner)).startsWith("http://img.example/b.jpg"));
        activity.findViewById(PushResources.PushIds.actionBarIcon).performClick();
        assertTrue(activity.isFinishing());
    }
}
