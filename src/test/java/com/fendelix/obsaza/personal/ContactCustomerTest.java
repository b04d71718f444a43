package com.fendelix.obsaza.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.fendelix.PersonalTestCase;
import com.fendelix.activity.SlidingActivity;

import java.util.ArrayList;
import java.util.List;

import org.FendeLix.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the QQ agents from the panel, a chat opened in QQ; without QQ a toast, and a retry after a failed load. */
public class ContactCustomerTest extends PersonalTestCase {
	@Test
	public void listsAgentsAndOpensQqChat() throws Exception {
		ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qq);
		IntentFilter chats = new IntentFilter(Intent.ACTION_VIEW);
		chats.addCategory(Intent.CATEGORY_DEFAULT);
		chats.addDataScheme("mqqwpa");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qq, chats);
		SlidingActivity main = openPanel();
		tapLater(main.findViewById(R.id.me_free));
		ContactCustomerActivity contacts = (ContactCustomerActivity) nextActivity(main);
		waitUntil(() -> rows(contacts).size() == 4, 20000);
		List<String> rows = rows(contacts);
		assertEquals("[客服小金, QQ: 800001234, 全天在线, 在线]", rows.get(0));
		assertEquals("[客服小桥, QQ: 800009012, 休假中, 离线]", rows.get(2));
		assertEquals("[客服在线时间以列表为准，离线时请留言，我们会尽快回复。]", rows.get(3));

		tapRow(contacts, 0);
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800001234", chat.getDataString());
		tapRow(contacts, 3);
		assertNull(shadowOf(contacts).getNextStartedActivity());
	}

	@Test
	public void retriesAfterFailedLoadAndToastsWithoutQq() throws Exception {
		startApp();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		ContactCustomerActivity contacts = Robolectric.buildActivity(ContactCustomerActivity.class).setup().get();
		waitUntil(() -> contacts.findViewById(R.id.search_insearch).getVisibility() == View.VISIBLE, 20000);
		assertEquals("网络已断开,请连接网络", toast());
		assertEquals(View.GONE, contacts.findViewById(R.id.contact_list).getVisibility());
		System.setProperty("http.proxyPort", port);
		click(contacts, "重新加载");
		waitUntil(() -> rows(contacts).size() == 4, 20000);
		assertEquals(View.GONE, contacts.findViewById(R.id.search_insearch).getVisibility());

		tapRow(contacts, 0);
		assertNull(shadowOf(contacts).getNextStartedActivity());
		assertEquals("联系Nimbus客服失败，手机是否已经安装了QQ软件", toast());
	}

	private static void tapRow(ContactCustomerActivity contacts, int position) {
		ListView list = (ListView) contacts.findViewById(R.id.contact_list);
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The texts of each row, the footer last. */
	private static List<String> rows(ContactCustomerActivity contacts) {
		ListView list = (ListView) contacts.findViewById(R.id.contact_list);
		List<String> rows = new ArrayList<String>();
		if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				rows.add(texts(list.getAdapter().getView(i, null, list)).toString());
			}
		}
		return rows;
	}
}
