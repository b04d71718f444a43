package com.fendelix.obsaza.shop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.ShopApi;
import backend.ShopOrderApi;
import backend.User;

import com.fendelix.AppTestCase;
import com.fendelix.activity.SlidingActivity;
import com.fendelix.obsaza.address.PersonalAddressActivity;
import com.fendelix.obsaza.tools.AppPreferences;
import com.fendelix.obsaza.tools.ProductPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.FendeLix.R;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The shop's tests: a device, used before (no guide), whose user may have bound a phone, on a tall
 * screen that shows the store's header and rows together. Frames run only as the clock advances
 * (await, idleFor): the snap-up panel's rolling lists animate without end.
 */
@Config(qualifiers = "h1600dp")
public abstract class ShopTestCase extends AppTestCase {
	protected static final String PHONE = "13712345678";
	private static final String IMEI = "860000000000013";

	@Before
	public void device() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(IMEI);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		AppPreferences.getInstance(RuntimeEnvironment.getApplication(), 0).setFirstOne(false);
		ShadowChoreographer.setPaused(true);
	}

	/** Runs the main looper, frames included, while the app's threads work, until the condition holds. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!Boolean.TRUE.equals(condition.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met");
			}
			idleFor(50);
			Thread.sleep(10);
		}
	}

	/** The backend's user of this device, known before the app's first start too. */
	protected User user() {
		return backend.register("acme/" + IMEI);
	}

	protected ShopApi shop() {
		return ShopApi.of(backend);
	}

	/** Starts the app for a user whose phone is bound, once the app knows it. */
	protected SlidingActivity startBound() throws Exception {
		user().phone = PHONE;
		SlidingActivity main = startApp();
		waitUntil(() -> AppPreferences.getInstance(main, 0).isPhoneState(), 20000);
		idleFor(200);
		return main;
	}

	/** Opens the 商城 tab and waits for its product rows. */
	protected View openStore(SlidingActivity main) throws Exception {
		click(main, "商城");
		try {
			await(() -> find(main.getWindow().getDecorView(), "蓝牙耳机") != null);
		} catch (AssertionError e) {
			throw new AssertionError("no store in " + texts(main));
		}
		return main.findViewById(R.id.store_listView);
	}

	/** Opens a product's details as the app does: the id through ProductPrefs. */
	protected ProductDetailsActivity details(String productId) throws Exception {
		return detailsScreen(productId).get();
	}

	/** The details screen of {@link #details}, with its controller. */
	protected ActivityController<ProductDetailsActivity> detailsScreen(String productId) throws Exception {
		ProductPrefs.getInstance(RuntimeEnvironment.getApplication()).setLink(productId);
		ActivityController<ProductDetailsActivity> screen = Robolectric.buildActivity(ProductDetailsActivity.class).setup();
		ProductDetailsActivity details = screen.get();
		await(() -> find(details.getWindow().getDecorView(), "立即购买") != null || find(details.getWindow().getDecorView(), "立即抢购") != null
				|| find(details.getWindow().getDecorView(), "您已参与") != null);
		return screen;
	}

	/** Taps the view that shows the text, or the nearest of its parents that takes taps, or its list row. */
	protected static void tapText(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
		}
		while (!view.isClickable() && view.getParent() instanceof View) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				int position = list.getPositionForView(view);
				list.performItemClick(view, position, list.getItemIdAtPosition(position));
				idle();
				return;
			}
			view = (View) view.getParent();
		}
		view.performClick();
		idle();
	}

	/** Taps the last icon of a screen's header bar (the right one). */
	protected static void tapHeaderIcon(Activity activity) {
		List<View> clickable = new ArrayList<View>();
		collectClickable(activity.findViewById(R.id.downmanager_header), clickable);
		clickable.get(clickable.size() - 1).performClick();
		idle();
	}

	private static void collectClickable(View view, List<View> out) {
		if (view.hasOnClickListeners()) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectClickable(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** An address the user keeps on the server (added on an earlier device). */
	protected void serverAddress(int id, String name, String provinces, int status) {
		JsonObject address = new JsonObject();
		address.addProperty("addressid", id);
		address.addProperty("name", name);
		address.addProperty("phone", PHONE);
		address.addProperty("provinces", provinces);
		address.addProperty("street", "天河路1号");
		address.addProperty("status", status);
		user().state("shopAddresses", JsonArray::new).add(address);
	}

	/** Picks the address from the address book that the order screen opens in select mode. */
	protected static void pickAddress(Activity order, String name) throws Exception {
		click(order, "添加收货地址");
		Intent request = shadowOf(order).getNextStartedActivity();
		PersonalAddressActivity book = Robolectric.buildActivity(PersonalAddressActivity.class, request).setup().get();
		await(() -> find(book.getWindow().getDecorView(), name) != null);
		android.widget.ListView list = (android.widget.ListView) book.findViewById(R.id.address_listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(book.isFinishing());
		shadowOf(order).receiveResult(request, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		idle();
	}

	/** An order the user made earlier: unpaid ("closed" when status is "2") or paid with its status. */
	protected JsonObject order(String id, String productId, boolean paid, String status) {
		JsonObject product = shop().product(productId);
		JsonObject order = new JsonObject();
		String[][] fields = {{"order_id", id}, {"order_orderid", "SO20261201" + id}, {"batch", ""}, {"product_id", productId},
				{"product_title", product.get("product_title").getAsString()}, {"product_pic", ""}, {"order_color", "黑色"},
				{"order_size", "随机"}, {"order_num", "1"}, {"order_gold", product.get("product_gold").getAsString()},
				{"order_buygold", product.get("product_gold").getAsString()}, {"coupon_id", ""}, {"relname", "张三"}, {"tel", PHONE},
				{"address", "广东 广州 天河天河路1号"}, {"feedback", ""}, {"time", "2026-12-01 10:00"}, {"order_status", status},
				{"order_wuliuname", ""}, {"order_wuliuid", ""}, {"order_simplename", ""}};
		for (String[] field : fields) {
			order.addProperty(field[0], field[1]);
		}
		order.addProperty("paid", paid);
		if (!paid && status.equals("2")) {
			order.addProperty("closed", true);
		}
		orders().add(order);
		return order;
	}

	protected List<JsonObject> orders() {
		return user().state("shopOrders", ArrayList::new);
	}

	/** Fetches a page of the backend as a web view would. */
	protected static String fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** The popup window shown last, as ProductPopopWindowm shows it. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The last payment code the backend kept for the user. */
	protected String code() {
		return new ArrayList<String>(ShopOrderApi.codes(user()).values()).get(ShopOrderApi.codes(user()).size() - 1);
	}

	protected static void type(Activity activity, int id, String text) {
		EditText edit = (EditText) activity.findViewById(id);
		edit.requestFocus();
		edit.setText(text);
		idle();
	}

	protected static void tap(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/** Waits out the app's guard against repeated taps (DeviceUtils.isRepeatClick, on the wall clock): 2 s, 3 s on orders. */
	protected static void pause() throws InterruptedException {
		Thread.sleep(2100);
	}

	protected static void pauseLong() throws InterruptedException {
		Thread.sleep(3100);
	}

	/** Confirms the latest dialog with its first button. */
	protected static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.custom_dialog_sure).performClick();
		idle();
	}
}
