// 替身：chidori 引擎的按键输入，只记录收到的按键，不拦截任何按键（返回键照常到 onBackPressed）。
package pa.chidori.io;

import android.util.Log;
import android.view.KeyEvent;

public class KeyInput {
	public static boolean onKeyEvent(KeyEvent event) {
		Log.d("KeyInput", event.toString());
		return false;
	}
}
