/*
 * Robolectric tests for the prize wheel. Each test calls serve, which writes chosen weights into a
 * copy of the draw data and starts a StandInServer on it; tearDown stops the server, so every test
 * must call serve. The wheel is opened from the side menu or with the same is_speed intent the
 * menu uses. The test waits until the page and all 12 cells are shown, taps start, and checks the
 * dialog shown, the single selected cell and what PreferUtil stored. weigh and waitFor are static
 * and package-visible because PrizeClaimTest uses them as well.
 */
package com.syrolia.libdrawlottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.view.AwardDialog;
import com.syrolia.libdrawlottery.view.AwardResultDialog;
import com.syrolia.libdrawlottery.view.UpdateDialog;
import com.syrolia.market.activity.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedAwardActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private StandInServer server;
	private File data;
	private SpeedAwardActivity activity;

	@Before
	public void setUp() throws Exception {
		AppStore.init(RuntimeEnvironment.getApplication());
		// Cleared so that loaded counts only the prizes of this opening.
		AppStore.awardList.clear();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	/** Serves the draw data with the given weights: the no-win weight and one weight per prize id. */
	private void serve(int noWinWeight, int winningPrizeId) throws Exception {
		data = StandIn.dataCopy(tmp);
		// 86400 seconds is one day, which is why a fresh draw's countdown reads 23:59.
		weigh(data, noWinWeight, winningPrizeId, 86400); // draw.json's one draw a day
		server = new StandInServer(data);
		server.startAsProxy(0);
	}

	/**
	 * Writes the weights into the draw.json of data: the no-win weight, 1 for the winning prize id and
	 * 0 for the others; and the seconds a device waits between draws.
	 */
	static void weigh(File data, int noWinWeight, int winningPrizeId, int drawIntervalSeconds) throws IOException {
		File file = new File(data, "draw.json");
		// The whole file is parsed and rewritten; addProperty replaces the values already there.
		JsonObject draw = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		draw.addProperty("noWinWeight", noWinWeight);
		draw.addProperty("drawIntervalSeconds", drawIntervalSeconds);
		for (JsonElement prize : draw.getAsJsonArray("prizes")) {
			JsonObject p = prize.getAsJsonObject();
			// Only the prize whose id matches gets weight 1. For example, serve(0, 104) leaves 104
			// as the only nonzero weight, with no-win weight 0.
			p.addProperty("weight", p.get("prizeId").getAsInt() == winningPrizeId ? 1 : 0);
		}
		Files.write(file.toPath(), draw.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Opens the wheel from the home screen's side menu. */
	private void openFromMenu() {
		activity = StandIn.openFromMenu(R.string.speed_tab_award, SpeedAwardActivity.class);
		assertEquals("幸运大转盘", activity.getString(R.string.speed_tab_award));
		loaded();
	}

	/** Opens the wheel with the Intent the side menu uses. */
	private void open() {
		activity = Robolectric.buildActivity(SpeedAwardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpeedAwardActivity.class).putExtra("is_speed", true)).setup().get();
		loaded();
	}

	/** Waits until the opened wheel shows its page and its prizes. */
	private void loaded() {
		// Waits up to 30 seconds, until both the page and the start button are visible.
		waitFor(30, () -> activity.findViewById(R.id.award_page).getVisibility() == View.VISIBLE
				&& activity.findViewById(R.id.start_button).getVisibility() == View.VISIBLE);
		// the 12 cells: the month's 7 prizes (kept for the next opening) and 5 empty ones
		assertEquals(7, AppStore.awardList.size());
		for (int i = 0; i < 12; i++) {
			// Cells are found by name, prize0 through prize11, through the resource id lookup.
			ImageView cell = (ImageView) activity.findViewById(id("prize" + i));
			assertTrue(cell.getDrawable() != null);
		}
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	static void waitFor(int seconds, BooleanSupplier condition) {
		// Each round idles the main looper for 50 ms and then checks the condition, so the
		// condition is checked at least once even when seconds is 0. It fails with "timed out"
		// once the deadline has passed, and sleeps between rounds so background threads can
		// progress.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Counts selected cell containers; exactly 1 means the wheel stopped on a single cell.
	 */
	private int selectedCells() {
		int selected = 0;
		for (int i = 0; i < 12; i++) {
			selected += activity.findViewById(id("prize_container" + i)).isSelected() ? 1 : 0;
		}
		return selected;
	}

	private void tapStart() {
		activity.findViewById(R.id.start_button).performClick();
	}

	@Test
	public void theWheelStopsOnThePrizeTheServerDrewAndKeepsTheAward() throws Exception {
		serve(0, 104);
		openFromMenu();
		tapStart();
		waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof AwardResultDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("获得蓝牙耳机", ((TextView) dialog.findViewById(R.id.tv_award_tip_sub)).getText().toString());
		assertEquals(1, selectedCells());
		String record = PreferUtil.getInstance().getAwardRecord();
		// Log id 1, because this is the first draw against the fresh data copy.
		assertTrue(record, record.contains("\"prizeId\":104") && record.contains("\"logId\":1"));
	}

	@Test
	public void aFailedDrawCanBeRetriedAndANoWinShowsTheNoWinDialog() throws Exception {
		// No-win weight 1 and the other weights 0, so the draw is a no-win.
		serve(1, 0);
		open();
		// Stops the server after the wheel has loaded, so the first tap fails with a toast and the
		// second tap is a retry.
		server.stop();
		tapStart();
		waitFor(20, () -> ShadowToast.showedToast("网络请求失败"));
		server = new StandInServer(data);
		server.startAsProxy(0);
		tapStart();
		waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof AwardDialog);
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_award_prize);
		assertTrue(text.getText().toString().contains("没中奖"));
		// A no-win still stops on exactly one cell.
		assertEquals(1, selectedCells());
	}

	@Test
	public void afterADrawTheCountdownRunsAndTheStartButtonOnlyExplains() throws Exception {
		serve(1, 0);
		// Requests the draw endpoint once before the wheel opens, so the wheel starts inside the
		// one-day interval with its countdown shown.
		InputStream in = new URL("http://lottery.example/Mobile/V18Market/V1100/GetDrewPrize.aspx").openStream();
		in.close();
		open();
		View countDown = activity.findViewById(R.id.count_down_layout);
		assertEquals(View.VISIBLE, countDown.getVisibility());
		TextView time = (TextView) activity.findViewById(R.id.count_down_time);
		waitFor(5, () -> time.getText().toString().startsWith("23:59:"));
		tapStart();
		waitFor(5, () -> ShadowDialog.getLatestDialog() instanceof AwardDialog);
		// While the countdown runs, start only shows a tip dialog instead of drawing.
		assertEquals("温馨提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_award_tip)).getText().toString());
	}

	@Test
	public void aWrongPhoneNumberIsRefusedAndARightOneIsStoredAndSentWithTheDraw() throws Exception {
		serve(1, 0);
		open();
		EditText phone = (EditText) activity.findViewById(R.id.input_phone);
		assertEquals(View.VISIBLE, phone.getVisibility());
		// Ten digits are refused with the text11 toast and nothing is stored.
		phone.setText("1380013800");
		activity.findViewById(R.id.submit).performClick();
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.award_dialog_text11)));
		assertEquals("", PreferUtil.getInstance().getPhone("phone_number", ""));
		phone.setText("13800138000");
		activity.findViewById(R.id.submit).performClick();
		// After a valid number is stored, the field is disabled.
		assertFalse(phone.isEnabled());
		assertEquals("13800138000", PreferUtil.getInstance().getPhone("phone_number", ""));
		// on an ordinary Wi-Fi whose name holds "Free", the draw is not a box's (channel 2)
		StandIn.onWifi();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("Free_Cafe1");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// Clears the log so that only this draw's request lines are searched.
		ShadowLog.clear();
		tapStart();
		waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof AwardDialog);
		boolean sent = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Passes if any logged request to the draw endpoint carries both the stored phone and
			// channel 2.
			sent |= item.msg.contains("GetDrewPrize.aspx") && item.msg.contains("mobileNum=13800138000")
					&& item.msg.contains("channelId=2");
		}
		assertTrue(sent);
	}

	@Test
	public void aFailedClaimClosesTheSubmittingDialog() throws Exception {
		serve(0, 101);
		open();
		tapStart();
		waitFor(40, () -> ShadowDialog.getLatestDialog() instanceof AwardResultDialog);
		Dialog result = ShadowDialog.getLatestDialog();
		((EditText) result.findViewById(R.id.input_get_award_phone)).setText("13800138000");
		// Stops the server after the result dialog appears and before the claim, so the claim
		// request fails.
		server.stop();
		result.findViewById(R.id.bt_award_click).performClick();
		Dialog submitting = ShadowDialog.getLatestDialog();
		assertTrue(submitting instanceof UpdateDialog && submitting.isShowing());
		// The failure closes the result dialog and the submitting dialog and shows the text7
		// toast.
		waitFor(20, () -> !result.isShowing());
		assertFalse(submitting.isShowing());
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.award_dialog_text7)));
	}
}
