/*
 * Robolectric tests that start BaseProjectActivity through create, start and resume and check what
 * reaches the player and the stubbed services. Calls the shadow implements land in
 * ShadowBaseProjectActivity, whose fields the tests read back through game; billing, analytics and
 * engine input are stubs that log or post their results. Much of the work is posted to the main
 * looper, so tests drain it with idle(), which also returns what was printed to System.out.
 * logged() turns a log tag's messages into one list string for comparison.
 */
package cn.allerix.ttl.yutian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	private ActivityController<BaseProjectActivity> controller;
	private BaseProjectActivity activity;
	private ShadowBaseProjectActivity game;

	@Before
	public void setUp() {
		// Written before the activity is built, so startup reads this fixed id;
		// startKeepsTheDateAndHandsOnTheViewAndId checks that it reached the shadow.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		controller = Robolectric.buildActivity(BaseProjectActivity.class).setup();
		activity = controller.get();
		game = Shadow.extract(activity);
		// Runs callbacks posted during startup, such as the billing init result that produces the
		// init toast.
		ShadowLooper.idleMainLooper();
	}

	// 运行主线程上的消息，返回其间打印的内容
	private String idle() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush, with UTF-8 on both sides, keeps the Chinese result text intact when it is
		// decoded below.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		ShadowLooper.idleMainLooper();
		System.setOut(old);
		return out.toString(StandardCharsets.UTF_8);
	}

	private String logged(String tag) {
		// List.toString gives "[a, b]", so expected values are written in that form.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList()).toString();
	}

	@Test
	public void startKeepsTheDateAndHandsOnTheViewAndId() {
		Calendar ca = Calendar.getInstance();
		assertEquals(ca.get(Calendar.YEAR), BaseProjectActivity.getYear());
		assertEquals(ca.get(Calendar.MONTH), BaseProjectActivity.getMonth());
		assertEquals(ca.get(Calendar.DAY_OF_MONTH), BaseProjectActivity.getDay());
		assertEquals(ca.get(Calendar.DAY_OF_WEEK), BaseProjectActivity.getWeek());
		assertEquals(ca.get(Calendar.DAY_OF_YEAR), BaseProjectActivity.getTotalDay());
		assertSame(activity.findViewById(R.id.SurfaceView01), activity.view3d);
		assertEquals("9774d56d682e549c", game.androidID);
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void inputReachesTheEngineAndBackGoesOnToTheActivity() {
		// One touch reaches the Gesture stub, which logs it once.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		assertEquals(1, ShadowLog.getLogsForTag("Gesture").size());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Down and up each log once in the KeyInput stub, and the exit dialog still appears
		// afterwards.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(2, ShadowLog.getLogsForTag("KeyInput").size());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void sessionReachesUmeng() {
		controller.pause();
		// Only setup's resume and this pause are logged, in that order.
		assertEquals("[onResume BaseProjectActivity, onPause BaseProjectActivity]", logged("MobclickAgent"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏", shadowOf(dialog).getTitle());
		// The negative button must keep the activity; idle runs anything the click posted before
		// the check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shockPhoneVibratesFiveSeconds() {
		activity.ShockPhone();
		assertEquals(5000, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void messagesShowAsToasts() {
		// These messages are posted, so the toast exists only after idle().
		activity.ShowUNLink();
		idle();
		assertEquals("无法连接网络", ShadowToast.getTextOfLatestToast());
		activity.IsChangeName();
		idle();
		assertEquals("玩家名字输入相同,请修改", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	// 名字键盘：像玩家一样点在键的中间
	private void press(String... labels) {
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		for (String label : labels) {
			// The keyboard is re-read for every label, so after "123" or "abc" the keys of the
			// switched layout are found; an unknown label is silently skipped.
			for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
				if (label.equals(String.valueOf(key.label))) {
					long time = SystemClock.uptimeMillis();
					int x = key.x + key.width / 2;
					int y = key.y + key.height / 2;
					// Down then up at the same point inside one key counts as a tap and reaches
					// the keyboard's listener.
					keyboardView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
					keyboardView.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
				}
			}
		}
	}

	private void assertNameShown(int visibility) {
		assertEquals(visibility, activity.findViewById(R.id.editName).getVisibility());
		assertEquals(visibility, activity.findViewById(R.id.keyboard_view).getVisibility());
	}

	@Test
	public void showAndHideEditName() {
		activity.ShowEditName();
		idle();
		assertEquals(1, BaseProjectActivity.getIisClickCancel());
		assertNameShown(View.VISIBLE);
		activity.NotShowEditName();
		idle();
		assertNameShown(View.GONE);
	}

	@Test
	public void typingEditsTheNameAndDoneConfirmsIt() {
		activity.ShowEditName();
		idle();
		// Trace: "ab", shift on gives "abC", shift off, digits give "abC1", letters again, cursor
		// 4 to 2, delete removes b giving "aC1" with cursor 1, right to 2, then d gives "aCd1".
		press("a", "b", "大写", "c", "大写", "123", "1", "abc", "左", "左", "删除", "右", "d");
		assertEquals("aCd1", ((EditText) activity.findViewById(R.id.editName)).getText().toString());
		assertEquals(0, BaseProjectActivity.getIisOk());
		press("完成");
		assertEquals(1, BaseProjectActivity.getIisOk());
	}

	@Test
	public void sendMesToReceiveNameHandsTheNameToTheGame() {
		activity.ShowEditName();
		idle();
		// Done on an empty field confirms an empty name, which still reaches the game.
		press("完成");
		activity.SendMesToReceiveName();
		idle();
		assertEquals("", game.playName);
		press("x", "完成");
		activity.SendMesToReceiveName();
		idle();
		assertEquals("x", game.playName);
	}

	// 购买金币
	@Test
	public void unpaidOrderAddsNoGold() {
		game.currentChoose = 2;
		activity.StartOrder();
		// Runs just one queued task: the order is logged and the dialog is up, but the billing
		// result the stub posts later has not been delivered.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals("[order 30000277709403]", logged("Purchase"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The unpaid result arrives on the next drain: it is printed, the dialog closes and no
		// gold is added.
		assertEquals("订购结果：用户未付费", idle().trim());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, game.addGoldCount);
	}

	@Test
	public void paidOrderAddsGoldOnce() {
		game.currentChoose = 1;
		// Reaches the stub instance the activity holds; paid orders report success with the
		// Paycode in the result map.
		BaseProjectActivity.purchase.setPaid(true);
		activity.StartOrder();
		String printed = idle();
		assertTrue(printed, printed.startsWith("订购结果：订购成功"));
		assertTrue(printed, printed.contains("Paycode:30000277709402"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, game.addGoldCount);
	}

	@Test
	public void goldPacksReportTheirOwnEvents() {
		activity.Gold_3000();
		activity.Gold_9000();
		activity.Gold_15000();
		activity.Gold_30000();
		// Setup's onResume comes first, then one event per pack in call order.
		assertEquals("[onResume BaseProjectActivity, onEvent GOLD_3000, onEvent GOLD_9000, onEvent GOLD_15000, onEvent GOLD_30000]",
				logged("MobclickAgent"));
	}
}
