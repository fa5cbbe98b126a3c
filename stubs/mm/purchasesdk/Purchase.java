// 替身：移动 MM 计费 SDK（各仓库都没有），不连接任何商店。默认不付费；只有测试自己调用 setPaid(true) 才付费成功。
// 和真 SDK 一样，结果在调用返回后才投递到主线程回调。
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;

	private boolean paid = false;

	// 每次都是新的实例，付费状态不会留给下一个 Activity
	public static Purchase getInstance() {
		return new Purchase();
	}

	public static String getReason(int status) {
		return status == INIT_OK ? "初始化成功" : status == ORDER_OK ? "订购成功" : "用户未付费";
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void enableCache(boolean enable) {
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		Log.i("Purchase", "order " + paycode);
		HashMap<String, String> result = new HashMap<String, String>();
		if (paid) {
			result.put("Paycode", paycode);
			result.put("OrderId", Long.toString(System.currentTimeMillis()));
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onBillingFinish(paid ? ORDER_OK : NOT_PAID, result));
	}
}
