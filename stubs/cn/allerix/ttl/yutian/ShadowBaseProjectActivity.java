// 替身：游戏的原生库（不在本项目中）。Robolectric 的 shadow，接管 BaseProjectActivity 的四个 native 方法。
package cn.allerix.ttl.yutian;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(BaseProjectActivity.class)
public class ShadowBaseProjectActivity extends ShadowActivity {
	public String androidID;
	public String playName;
	// 玩家在游戏里选的金币包，由测试设置
	public int currentChoose;
	public int addGoldCount;

	@Implementation
	protected void ReturnID(String androidID) {
		this.androidID = androidID;
	}

	@Implementation
	protected void getPlayName(String name) {
		playName = name;
	}

	@Implementation
	protected int GetCurrentChoose() {
		return currentChoose;
	}

	@Implementation
	protected void AddGold() {
		addGoldCount++;
	}
}
