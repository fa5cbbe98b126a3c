// 替身：移动 MM 计费 SDK 的回调接口（各仓库都没有）。
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int status);
	void onBillingFinish(int status, HashMap hashMap);
	void onBeforeApply();
	void onAfterApply();
	void onBeforeDownload();
	void onAfterDownload();
}
