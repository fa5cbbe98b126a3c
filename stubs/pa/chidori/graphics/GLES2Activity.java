// 替身：chidori 引擎的 Activity，真正的引擎不在本项目中。只保存游戏画面所在的 view3d。
package pa.chidori.graphics;

import android.app.Activity;
import android.view.SurfaceView;

public class GLES2Activity extends Activity {
	public SurfaceView view3d;
}
