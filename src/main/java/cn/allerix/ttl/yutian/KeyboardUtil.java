/*
 * Edits one EditText through an on-screen KeyboardView. showKeyboard must run first: it builds
 * both keyboards and registers this listener, so every tap then reaches onKey. onKey edits text at
 * the cursor or toggles shift or layout; on done it stores the text in the static name and sets
 * BaseProjectActivity.isOk to 1.
 */
package cn.allerix.ttl.yutian;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public class KeyboardUtil implements OnKeyboardActionListener {
	// 光标左移、右移的键值
	private static final int KEYCODE_LEFT = 57419;
	private static final int KEYCODE_RIGHT = 57421;

	// 按完成后保存的玩家名字
	private static String name = "";

	private KeyboardView keyboardView;
	private Keyboard qwerty;// 字母键盘
	private Keyboard symbols;// 数字键盘
	private EditText ed;

	private Context ctx;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		ed = edit;
		this.ctx = ctx;
		// Looked up once, so the activity's layout must already hold keyboard_view when this
		// object is built.
		keyboardView = act.findViewById(R.id.keyboard_view);
	}

	/**
	 * Static: the text of the last done press on any instance, or an empty string before the first
	 * one.
	 */
	public static String getName() {
		return name;
	}

	public void onKey(int primaryCode, int[] keyCodes) {
		Editable editable = ed.getText();
		// Only the selection start is used, so a selected range is neither replaced nor deleted.
		int start = ed.getSelectionStart();
		if (primaryCode == Keyboard.KEYCODE_DONE) {// 完成
			name = editable.toString();
			BaseProjectActivity.isOk = 1;
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 删除
			if (start > 0) {
				editable.delete(start - 1, start);
			}
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 大小写切换
			keyboardView.setShifted(!keyboardView.isShifted());
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 字母、数字键盘切换
			// Any keyboard other than qwerty switches back to it, so repeated presses alternate.
			keyboardView.setKeyboard(keyboardView.getKeyboard() == qwerty ? symbols : qwerty);
		} else if (primaryCode == KEYCODE_LEFT) {
			if (start > 0) {
				ed.setSelection(start - 1);
			}
		} else if (primaryCode == KEYCODE_RIGHT) {
			if (start < editable.length()) {
				ed.setSelection(start + 1);
			}
		} else {
			// The key code is the character itself: code 97 inserts "a", upper-cased only while
			// shift is on.
			String text = Character.toString((char) primaryCode);
			editable.insert(start, keyboardView.isShifted() ? text.toUpperCase() : text);
		}
	}

	public void onPress(int primaryCode) {
	}

	public void onRelease(int primaryCode) {
	}

	public void onText(CharSequence text) {
	}

	public void swipeLeft() {
	}

	public void swipeRight() {
	}

	public void swipeDown() {
	}

	public void swipeUp() {
	}

	public void showKeyboard() {
		qwerty = new Keyboard(ctx, R.layout.qwerty);
		symbols = new Keyboard(ctx, R.layout.symbols);
		keyboardView.setKeyboard(qwerty);
		keyboardView.setPreviewEnabled(false);
		keyboardView.setOnKeyboardActionListener(this);
		ed.setVisibility(View.VISIBLE);
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		ed.setVisibility(View.GONE);
		keyboardView.setVisibility(View.GONE);
	}
}
