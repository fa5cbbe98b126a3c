/*
 * Starts the game as a player would and prints the latest toast and whether the game surface, name
 * field and keyboard are shown; it asserts nothing, so it fails only if startup throws.
 */
package cn.allerix.ttl.yutian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// 启动游戏，打印玩家开始时看到的内容
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		BaseProjectActivity activity = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		for (int id : new int[] { R.id.SurfaceView01, R.id.editName, R.id.keyboard_view }) {
			// isShown needs the view and all its ancestors to be visible.
			System.out.println(activity.getResources().getResourceEntryName(id) + " shown: " + activity.findViewById(id).isShown());
		}
	}
}
