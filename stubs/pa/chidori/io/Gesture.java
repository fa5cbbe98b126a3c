// 替身：chidori 引擎的触摸输入，只记录收到的触摸。
package pa.chidori.io;

import android.util.Log;
import android.view.MotionEvent;

public class Gesture {
	public static boolean onTouchEvent(MotionEvent event) {
		Log.d("Gesture", event.toString());
		return true;
	}
}
