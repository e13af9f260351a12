/*
 * Robolectric tests for claiming prizes. They run against a StandInServer that reads a per-test
 * copy of the draw data. Each test fixes what the server draws through
 * SpeedAwardActivityTest.weigh. It then either gets a result dialog from SpeedAwardController or
 * writes Award records straight into PreferUtil's award record, and checks the claim screen, the
 * RecordActivity list, the clipboard and the intents started. The award record is emptied in
 * setUp, so record(0) is the first award a test produces. waitFor keeps the main looper running
 * while the app's background requests complete.
 */
package com.syrolia.libdrawlottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.R;
import com.syrolia.libdrawlottery.adapter.RecordAdapter;
import com.syrolia.libdrawlottery.controller.AwardModel;
import com.syrolia.libdrawlottery.controller.SpeedAwardController;
import com.syrolia.libdrawlottery.entity.ApkDownloadInfo;
import com.syrolia.libdrawlottery.entity.Award;
import com.syrolia.libdrawlottery.entity.DrawAward;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.util.Constants;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.PreferUtil;
import com.syrolia.libdrawlottery.util.ThreadPoolManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Claiming a prize (result dialog, claim screen), my prizes and the download links, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrizeClaimTest {

	/**
	 * Holds this test's copy of the data, so weigh's edits to draw.json never reach other tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;
	private File data;
	/**
	 * Built by the first win call and then reused by later calls within the same test, because the
	 * controller needs a live activity.
	 */
	private SpeedAwardActivity wheel;

	@Before
	public void setUp() throws Exception {
		// the spinners tell their selection once, on layout, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		AppStore.init(app);
		// A fresh copy per test, which the server reads from and weigh rewrites.
		data = StandIn.dataCopy(tmp);
		server = new StandInServer(data);
		server.startAsProxy(0);
		// Empties the stored awards, so indexes given to record start at this test's first award.
		PreferUtil.getInstance().setAwardRecord("");
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("robolectric.useRealSpinnerSelection");
		server.stop();
	}

	/** Has the stand-in draw the given prize for this device; returns the draw. */
	private DrawAward draw(int prizeId) throws Exception {
		// An interval of 0 seconds lets the same device draw again at once, which tests that draw
		// several times rely on. The no-win weight of 0 leaves prizeId's weight of 1 as the only
		// nonzero one.
		SpeedAwardActivityTest.weigh(data, 0, prizeId, 0);
		// Both arguments are empty strings; the draw is the second element of the returned pair.
		return new AwardModel().getAwardResult("", "").second;
	}

	/** Wins the prize on the wheel: the result dialog as the wheel's controller shows it. */
	private AwardResultDialog win(int prizeId) throws Exception {
		if (wheel == null) {
			wheel = Robolectric.buildActivity(SpeedAwardActivity.class).setup().get();
		}
		DrawAward drawn = draw(prizeId);
		// Looks up the prize's display data among the award info and shows the result through a
		// fresh controller. If no prize has the id, no dialog is shown, and the dialog returned is
		// whatever was shown last.
		for (OfflineData prize : new AwardModel().getAwardInfo()) {
			if (prize.getPrizeId() == prizeId) {
				new SpeedAwardController(wheel).showAwardResult(prize, drawn);
			}
		}
		return (AwardResultDialog) ShadowDialog.getLatestDialog();
	}

	private static void waitFor(BooleanSupplier condition) {
		// Gives each condition 10 seconds, pumping the main looper between checks.
		SpeedAwardActivityTest.waitFor(10, condition);
	}

	private Intent nextStarted() {
		// Robolectric hands out started intents oldest first and removes each one it returns, so
		// successive calls see successive starts; the result is null when nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	private static Award record(int index) {
		// Parses the stored JSON on every call, so it sees saves made after earlier calls.
		return JSONUtils.jsonToList(PreferUtil.getInstance().getAwardRecord()).get(index);
	}

	private String clipboard() {
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void claim(AwardResultDialog dialog, String phone) {
		((EditText) dialog.findViewById(R.id.input_get_award_phone)).setText(phone);
		dialog.findViewById(R.id.bt_award_click).performClick();
	}

	@Test
	public void aGiftPackIsClaimedFromTheResultDialogAndMyPrizesOpens() throws Exception {
		// Prize 103 is claimed here with no phone number.
		AwardResultDialog dialog = win(103);
		claim(dialog, "");
		waitFor(() -> !dialog.isShowing());
		Intent records = nextStarted();
		assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
		Award award = record(0);
		assertTrue(award.isConvert());
		// The exchange code must begin with "YX" followed by the log id; the code itself is the
		// failure message.
		assertTrue(award.getExchangeCode(), award.getExchangeCode().startsWith("YX" + award.getLogId()));

		RecordActivity mine = Robolectric.buildActivity(RecordActivity.class, records).setup().get();
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		// The list fills in the background, so the test waits for its one row before reading it.
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(award.getExchangeCode(), text(row, R.id.award_big_pack_code));
		assertEquals("赛车", text(row, R.id.award_big_pack_soft_text));
		// The row's button copies the exchange code to the clipboard.
		row.findViewById(R.id.award_big_pack_btn).performClick();
		assertEquals(award.getExchangeCode(), clipboard());
	}

	@Test
	public void aTicketNeedsARightPhoneNumberAndGetsItsAccountPasswordAndLink() throws Exception {
		AwardResultDialog dialog = win(102);
		// Ten digits are refused with a toast, and the dialog stays open for a second try.
		claim(dialog, "2380013800");
		assertEquals(app.getString(R.string.award_dialog_text11), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		claim(dialog, "13800138000");
		waitFor(() -> !dialog.isShowing());
		assertEquals(RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
		Award award = record(0);
		// The account is "cp" followed by the log id padded to six digits, so log id 3 gives
		// cp000003.
		assertEquals(String.format("cp%06d", award.getLogId()), award.getAccount());
		assertEquals(6, award.getPassword().length());
		assertEquals("http://cp.lottery.example/bet?from=draw", award.getLotteryNet());
		assertEquals("13800138000", award.getMobileNum());
	}

	@Test
	public void aTopUpIsClaimedForTheDrawingDeviceOnlyAndAFailureSaysSoAndCloses() throws Exception {
		// The device id is swapped after the draw, so the claim comes from a device other than the
		// one that drew.
		AwardResultDialog other = win(106);
		String imei = AppStore.mMobileImei;
		AppStore.mMobileImei = "another-device";
		claim(other, "13800138000");
		waitFor(() -> !other.isShowing());
		// A failed claim closes every dialog, shows the text7 toast, leaves the award unconverted
		// and starts nothing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(app.getString(R.string.award_dialog_text7), ShadowToast.getTextOfLatestToast());
		assertFalse(record(0).isConvert());
		assertNull(nextStarted());

		// Restores the drawing device's id before the second draw.
		AppStore.mMobileImei = imei;
		Thread.sleep(1000); // the records are told apart by the second of their draw
		AwardResultDialog dialog = win(106);
		claim(dialog, "13900139000");
		waitFor(() -> !dialog.isShowing());
		assertEquals(RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Index 1, because the failed first award stays at index 0.
		assertTrue(record(1).isConvert());
		assertEquals("13900139000", record(1).getMobileNum());
	}

	/** The claim screen for a thing, as the result dialog opens it. */
	private GetAwardActivity claimThing() throws Exception {
		// Prize 104 is a thing that needs an address, so the dialog hands over to
		// GetAwardActivity.
		AwardResultDialog dialog = win(104);
		claim(dialog, "13800138000");
		// Unlike the other claims, the dialog closes at once, without a wait.
		assertFalse(dialog.isShowing());
		Intent intent = nextStarted();
		assertEquals(GetAwardActivity.class.getName(), intent.getComponent().getClassName());
		GetAwardActivity screen = Robolectric.buildActivity(GetAwardActivity.class, intent).setup().get();
		Spinner district = (Spinner) screen.findViewById(R.id.et_prize_block);
		// The region spinners are filled in the background; the test waits until the district
		// spinner holds its 2 entries.
		waitFor(() -> district.getAdapter() != null && district.getAdapter().getCount() == 2);
		return screen;
	}

	@Test
	public void aThingIsClaimedWithNameAndChosenAddressAndItsStatusFollows() throws Exception {
		GetAwardActivity screen = claimThing();
		Spinner province = (Spinner) screen.findViewById(R.id.et_prize_province);
		Spinner city = (Spinner) screen.findViewById(R.id.et_prize_city);
		Spinner district = (Spinner) screen.findViewById(R.id.et_prize_block);
		// Three provinces; choosing index 1 loads that province's cities, and the first city loads
		// its districts.
		assertEquals(3, province.getAdapter().getCount());
		province.setSelection(1);
		waitFor(() -> city.getAdapter().getCount() == 2 && text(city.getSelectedView(), R.id.regions_item).equals("广州市")
				&& district.getSelectedView() != null && text(district.getSelectedView(), R.id.regions_item).equals("天河区"));
		district.setSelection(1);
		// Gives the spinner's selection callback time to arrive before the form is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		EditText name = (EditText) screen.findViewById(R.id.et_prize_name);
		EditText address = (EditText) screen.findViewById(R.id.et_prize_address);
		// Submitting with an empty name only turns the name field red; the next submit does the
		// same for the empty address.
		screen.findViewById(R.id.bt_prize_submit).performClick();
		assertEquals(R.drawable.red_edit_bg, shadowOf(name.getBackground()).getCreatedFromResId());
		name.setText("张三");
		screen.findViewById(R.id.bt_prize_submit).performClick();
		assertEquals(R.drawable.red_edit_bg, shadowOf(address.getBackground()).getCreatedFromResId());
		// No progress dialog appears, so a form that fails checks sends no request.
		assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

		address.setText("体育西路1号");
		screen.findViewById(R.id.bt_prize_submit).performClick();
		waitFor(screen::isFinishing);
		Intent records = nextStarted();
		assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
		// The stored address joins province, city, district and street, and uses the district
		// chosen at index 1 rather than the first district shown.
		assertEquals("广东省广州市越秀区体育西路1号", record(0).getAddress());
		assertEquals("张三", record(0).getUserName());

		RecordActivity mine = Robolectric.buildActivity(RecordActivity.class, records).setup().get();
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		RecordAdapter rows = (RecordAdapter) list.getAdapter();
		// The row's status text is fetched in the background, so the test waits for it.
		waitFor(() -> rows.getCount() == 1 && text(rows.getView(0, null, list), R.id.award_record_status_string).endsWith("已提交，等待发货"));
		assertEquals("广东省广州市越秀区体育西路1号", text(rows.getView(0, null, list), R.id.award_thing_adress));
	}

	@Test
	public void aFailedSubmitClosesTheProgressAndLaterOpensMyPrizes() throws Exception {
		GetAwardActivity screen = claimThing();
		((EditText) screen.findViewById(R.id.et_prize_name)).setText("张三");
		((EditText) screen.findViewById(R.id.et_prize_address)).setText("体育西路1号");
		// Stops the server before the submit so the request fails.
		server.stop();
		screen.findViewById(R.id.bt_prize_submit).performClick();
		UpdateDialog progress = (UpdateDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals(app.getString(R.string.award_dialog_text7), ShadowToast.getTextOfLatestToast());
		// The screen stays open after a failure and no address is stored.
		assertFalse(screen.isFinishing());
		assertNull(record(0).getAddress());

		// The "later" button closes the screen and opens the prize list.
		screen.findViewById(R.id.bt_prize_later2).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as a device: a recycled bitmap cannot be copied
	public void theClaimScreensCaptureIsSavedEvenWhenItsWindowGoesFirst() throws Exception {
		GetAwardActivity screen = claimThing();
		CountDownLatch busy = new CountDownLatch(1);
		for (int i = 0; i < 3; i++) { // the HTTP pool's threads
			// Each task blocks on the latch, so the capture queued after them cannot run until
			// countDown.
			ThreadPoolManager.executeHttpTask(() -> {
				try {
					busy.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
		}
		// the capture is asked for, then the screen's window goes before the busy pool gets to it
		screen.mController.screenShot2();
		// Removes the screen's window before the capture task gets to run.
		screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
		busy.countDown();
		// The capture is saved through the content resolver into external images.
		waitFor(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	@Test
	public void aTicketAndATopUpAreClaimedOnTheClaimScreen() throws Exception {
		Award ticket = award(102, Award.AwardType.lottery);
		Award topUp = award(106, Award.AwardType.charge);
		topUp.setMobileNum("13800138000");
		PreferUtil.getInstance().setAwardRecord(JSONUtils.objectToJson(Arrays.asList(ticket, topUp)));
		GetAwardActivity screen = Robolectric.buildActivity(GetAwardActivity.class, new Intent().putExtra("award_type", ticket)).setup().get();
		// Orders a ticket account on the claim screen for the stored ticket award.
		screen.findViewById(R.id.bt_ticket_create).performClick();
		waitFor(screen::isFinishing);
		assertEquals(String.format("cp%06d", ticket.getLogId()), record(1).getAccount());
		// Drains the ticket screen's start, so the next call returns what the top-up screen
		// starts.
		nextStarted();
		// The top-up record already carries its phone, so submitting needs no input.
		GetAwardActivity call = Robolectric.buildActivity(GetAwardActivity.class, new Intent().putExtra("award_type", topUp)).setup().get();
		call.findViewById(R.id.bt_call_submit).performClick();
		waitFor(call::isFinishing);
		assertEquals(RecordActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/** An award as the wheel keeps it, for a draw the stand-in made. */
	private Award award(int prizeId, Award.AwardType type) throws Exception {
		// Draws first, so the server holds a log with this id for the award.
		DrawAward drawn = draw(prizeId);
		Award award = new Award();
		award.setPrizeId(prizeId);
		award.setLogId(drawn.getLogId());
		award.setAwardType(type);
		award.setAwardTime("2026-12-0" + drawn.getLogId());
		// Only prize 106 gets a fixed name; every other prize gets a name built from its id.
		award.setPrizeName(prizeId == 106 ? "5元话费" : "奖品" + prizeId);
		return award;
	}

	@Test
	public void myPrizesShowEveryAwardWithItsStatusCopyAddressLinkAndShare() throws Exception {
		Award charge = award(106, Award.AwardType.charge);
		// Reports the top-up's phone to the server before listing, so the charge row's status
		// reads as recharged to that number.
		new AwardModel().feedBackServer("" + charge.getLogId(), null, null, "13800138000");
		charge.setMobileNum("13800138000");
		Award thing = award(104, Award.AwardType.thing);
		Award ticket = award(102, Award.AwardType.lottery);
		ticket.setAccount("cp000003");
		ticket.setPassword("123456");
		ticket.setLotteryNet("http://cp.lottery.example/bet?from=draw");
		ticket.setApkDownloadInfo(JSONUtils.fromJson("{\"apkName\":\"扑克\",\"packName\":\"com.syrolia.game.poker\"}",
				ApkDownloadInfo.class));
		// Stored oldest first; the list shows newest first, so the ticket is row 0, the thing row
		// 1 and the charge row 2.
		PreferUtil.getInstance().setAwardRecord(JSONUtils.objectToJson(Arrays.asList(charge, thing, ticket)));
		// Registers one activity that accepts text/plain ACTION_SEND, so the share chooser has a
		// target with a known package.
		IntentFilter share = new IntentFilter(Intent.ACTION_SEND);
		share.addDataType("text/plain");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.Share"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.tencent.mm", "com.tencent.mm.Share"), share);

		RecordActivity mine = StandIn.openFromMenu(R.string.award_record_title, RecordActivity.class);
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		RecordAdapter rows = (RecordAdapter) list.getAdapter();
		waitFor(() -> rows.getCount() == 3 && text(rows.getView(2, null, list), R.id.award_record_status_string).endsWith("已充值到13800138000")
				&& text(rows.getView(1, null, list), R.id.award_record_status_string).endsWith("未领取"));
		View ticketRow = rows.getView(0, null, list);
		assertEquals("账号：cp000003", text(ticketRow, R.id.award_lottery_account));
		// On a ticket row, the copy button copies the password.
		ticketRow.findViewById(R.id.copy_to_cmd).performClick();
		assertEquals("123456", clipboard());
		// The link opens with ACTION_VIEW and carries the stored lottery link.
		ticketRow.findViewById(R.id.lottery_link_url).performClick();
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://cp.lottery.example/bet?from=draw", site.getDataString());
		// Tapping the row's time starts a chooser wrapping the share intent.
		ticketRow.findViewById(R.id.award_record_time).performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.tencent.mm", target.getPackage());
		assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).startsWith("我中奖啦"));

		// For an unclaimed thing, the address button reopens GetAwardActivity with that award in
		// "award_type".
		rows.getView(1, null, list).findViewById(R.id.award_thing_write_adress).performClick();
		Intent address = nextStarted();
		assertEquals(GetAwardActivity.class.getName(), address.getComponent().getClassName());
		assertEquals(thing.getLogId(), ((Award) address.getSerializableExtra("award_type")).getLogId());
	}

	@Test
	public void aReusedRowShowsOnlyItsOwnAward() throws Exception {
		Award charge = award(106, Award.AwardType.charge);
		new AwardModel().feedBackServer("" + charge.getLogId(), null, null, "13800138000");
		Award failed = award(102, Award.AwardType.lottery);
		Award ticket = award(102, Award.AwardType.lottery);
		ticket.setAccount("cp000003");
		ticket.setPassword("123456");
		ticket.setLotteryNet("http://cp.lottery.example/bet");
		ticket.setApkDownloadInfo(new ApkDownloadInfo());
		Award code = award(102, Award.AwardType.lottery);
		code.setExchangeCode("CODE1");
		code.setApkDownloadInfo(new ApkDownloadInfo());
		// The activity only supplies a context and a list; the rows come from a separate adapter.
		RecordActivity mine = Robolectric.buildActivity(RecordActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		RecordAdapter adapter = new RecordAdapter(mine, list);
		// shown newest first: code, ticket, failed, charge
		adapter.addData(Arrays.asList(charge, failed, ticket, code));
		// One row view is built and then passed back as convertView to every later call, so
		// anything left over from an earlier award would still show.
		View row = adapter.getView(3, null, list);
		waitFor(() -> text(adapter.getView(3, row, list), R.id.award_record_status_string).endsWith("已充值到13800138000"));

		// A lottery award without an account hides its status text and makes the status line
		// invisible.
		adapter.getView(2, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.award_record_status_string).getVisibility());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.records_status_line).getVisibility());
		adapter.getView(1, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.award_lottery_account).getVisibility());
		assertEquals("http://cp.lottery.example/bet", text(row, R.id.lottery_link_url));
		// The code award has neither a password nor a link, and both fields are emptied rather
		// than kept from the ticket row.
		adapter.getView(0, row, list);
		assertEquals("", text(row, R.id.award_lottery_password));
		assertEquals("", text(row, R.id.lottery_link_url));

		// reloaded with one more award before the charge: its status is not shown on the new row 3
		Award thing = award(104, Award.AwardType.thing);
		adapter.addData(Arrays.asList(charge, thing, failed, ticket, code));
		// Row 3 is now the thing, and it shows a failure status instead of the charge's earlier
		// fetched status.
		assertTrue(text(adapter.getView(3, null, list), R.id.award_record_status_string).endsWith("获取状态失败！"));
		charge.setPrizeName("话费");
		assertEquals("", text(adapter.getView(4, null, list), R.id.charge_cost));
		// a link that no app here opens
		shadowOf(app).checkActivities(true);
		// Row 1 is the ticket with a link.
		adapter.getView(1, row, list).findViewById(R.id.lottery_link_url).performClick();
		assertEquals("没有可以打开该链接的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPrizeAppButtonOpensTheInstalledAppElseTheSystemDownloadsIt() throws Exception {
		Award ticket = award(102, Award.AwardType.lottery);
		ticket.setPassword("123456");
		ticket.setApkDownloadInfo(JSONUtils.fromJson("{\"packName\":\"com.syrolia.game.poker\"}", ApkDownloadInfo.class));
		Award gift = award(103, Award.AwardType.bigpack);
		gift.setApkDownloadInfo(JSONUtils.fromJson("{\"packName\":\"com.syrolia.game.racing\",\"downloadPath\":\"http://down.market.vendor.example/apk/racing.apk\"}", ApkDownloadInfo.class));
		PreferUtil.getInstance().setAwardRecord(JSONUtils.objectToJson(Arrays.asList(ticket, gift)));
		// Registers a launcher activity for the poker package, so the ticket's app counts as
		// installed.
		ComponentName poker = new ComponentName("com.syrolia.game.poker", "com.syrolia.game.poker.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(poker);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(poker, launcher);

		RecordActivity mine = StandIn.openFromMenu(R.string.award_record_title, RecordActivity.class);
		ListView list = (ListView) mine.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Newest first: the gift is row 0 and the ticket row 1.
		View ticketRow = list.getAdapter().getView(1, null, list);
		assertEquals("打开", text(ticketRow, R.id.lottery360_download_btn));
		ticketRow.findViewById(R.id.lottery360_download_btn).performClick();
		assertEquals(poker, nextStarted().getComponent());
		View giftRow = list.getAdapter().getView(0, null, list);
		assertEquals("下载", text(giftRow, R.id.award_big_pack_soft_open_btn));
		// The gift's app is not installed, so the tap queues a DownloadManager request for its
		// download path.
		giftRow.findViewById(R.id.award_big_pack_soft_open_btn).performClick();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(Uri.parse(gift.getApkDownloadInfo().getDownloadPath()), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
		// Installs the racing package afterwards; the next getView shows the open text, so the
		// installed state is checked each time a row is built.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.syrolia.game.racing", "com.syrolia.game.racing.Main"));
		assertEquals("打开", text(list.getAdapter().getView(0, null, list), R.id.award_big_pack_soft_open_btn));
	}

	@Test
	public void theDownloadLinksFillTheCacheFilePaths() throws Exception {
		// Fetches the file list in the background; the test waits for Constants.update_url to turn
		// true and then reads the filled paths.
		NetworkUtil.getDatFile();
		waitFor(() -> Constants.update_url);
		assertEquals("http://file.lottery.example/dat/HomeCacheFile.dat", Constants.HOME_PATH_OUT);
		assertEquals("http://file.lottery.example/dat/ZJBBADCacheFile.dat", Constants.MEDIA_PATH_OUT);
		assertEquals("http://file.lottery.example/dat/XinJiYouHuaCacheFile.dat", Constants.XINJIYOUHUA_PATH_OUT);
	}
}
