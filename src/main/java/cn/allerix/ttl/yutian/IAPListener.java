/*
 * Receives MM Purchase SDK callbacks for the activity that created it. onInitFinish turns the
 * status into reason text and sends it to IAPHandler as an INIT_FINISH message. onBillingFinish
 * builds a result text, calls AddGold on a success status, and always dismisses the purchase
 * progress dialog; the other callbacks do nothing.
 */
package cn.allerix.ttl.yutian;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private BaseProjectActivity m_context;
	public IAPListener(Context context, IAPHandler iapHandler)
	{
		// The context must be a BaseProjectActivity, or the cast throws ClassCastException.
		m_context = (BaseProjectActivity)context;
	    this.iapHandler = iapHandler;
	}
	
	/**
	 * 初始化完成回调
	 * @param status 返回码
	 */
    public void onInitFinish(int status)
    {
    	Log.d(TAG, "Init finish, status code = " + status);
    	Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(status);
		// The reason text travels in message.obj; sendToTarget delivers it to iapHandler.
		message.obj = result;
		message.sendToTarget();
    }

    /**
     * 计费结束回调
     * @param status 返回码
     * @param hashMap 结构体变量
     */
	public void onBillingFinish(int status, HashMap hashMap) 
	{
		String result = "订购结果：";
		Log.d(TAG, "billing finish, status code = " + status);
		Message msg = iapHandler.obtainMessage(10001);
		String LeftDay;
		String OrderID;
		String Paycode;
		String TradeID;
		
		switch (status) {
			// Statuses 102 and 104 are both treated as a successful order; any other status
			// appends the SDK's reason text instead.
			case 102:
			case 104:
				result += "订购成功";
				if(hashMap != null)
				{
					LeftDay = (String)hashMap.get("LeftDay");
					// Each optional field is appended only when present and not blank; for
					// example, a map holding only OrderId "A1" appends just ",OrderID ： A1".
					if(LeftDay != null && LeftDay.trim().length() != 0)
					{
						result = result + "," + "剩余时间"+" ： "+LeftDay;
					}
					OrderID = (String)hashMap.get("OrderId");
					if(OrderID != null && OrderID.trim().length() != 0)
					{
						result = result + "," + "OrderID"+" ： "+OrderID;
					}
					Paycode = (String)hashMap.get("Paycode");
					if(Paycode != null && Paycode.trim().length() != 0)
					{
						result = result + "," + "Paycode:"+Paycode;
					}
					TradeID = (String)hashMap.get("TradeID");
					if(TradeID != null && TradeID.trim().length() != 0)
					{
						result = result + "," + "tradeID:"+TradeID;
					}

				}
				// Gold is added for a success status even when hashMap is null.
				m_context.AddGold();
				break;
			default:
				result += Purchase.getReason(status);
				break;
			}
		// Runs for every status, closing the dialog that MMOrder opened.
		m_context.dismissProgressDialog(); 
		
		System.out.println(result);
	}

	/**
	 * 查询结束回调
	 * @param statusCode 返回码
	 * @param hashMap 结构体变量
	 */
	public void onQueryFinish(int statusCode,HashMap hashMap) {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onAfterDownload() {
	}
}
