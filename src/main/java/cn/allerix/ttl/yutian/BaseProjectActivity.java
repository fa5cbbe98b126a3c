/*
 * Hosts a GLES2Activity-based game screen and connects it to native code. onCreate caches the
 * current date in static fields, passes the device's ANDROID_ID to ReturnID, and sets up the MM
 * Purchase SDK with an IAPListener. Native-facing methods such as ShowEditName or StartOrder post
 * numbered messages to a MyHandler on the main looper. Its handleMessage then does the UI work: it
 * shows or hides the keyboard, shows toasts, or calls MMOrder. A purchase shows a progress dialog
 * that IAPListener dismisses when billing ends, and IAPListener calls AddGold on success.
 */
package cn.allerix.ttl.yutian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import mm.purchasesdk.Purchase;

import pa.chidori.graphics.GLES2Activity;
import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

public class BaseProjectActivity extends GLES2Activity {
	/**
	 * Holds the first instance constructed; getInstance returns it.
	 */
	static BaseProjectActivity _instance = null;
	
	// 日期变量
	public static int Year;
	public static int MonthOfYear;
	public static int DayOfMonth;
	public static int WeekOfDay;
	public static int TotalDay;
	/**
	 * Reset to 0 in onCreate and set to 1 when message 3 shows the keyboard; read through
	 * getIisClickCancel.
	 */
	public static int isClickCancel;
	public static int isOk;//判断修改后的输入法是否确定
	//增加计费点变量
	public int paycodeIndex = 0;
	//设置玩家的名字
	private String PlayName = "";
	
	//计费代码变量
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	/**
	 * Indexed by GetCurrentChoose() in MMOrder, so the native choice must be 0 to 4.
	 */
	private static final String[] LEASE_PAYCODE = {
		"30000277709401",
		"30000277709402",
		"30000277709403",
		"30000277709404",
		"30000277709406"
	};
    public static Purchase purchase;
    
    MyHandler mHandler;
	private EditText editName;
	private Activity act;
	private Context context;
	private ProgressDialog mProgressDialog;  
	
	private String android_id;
	
	private IAPListener mListener;  
	
    /**
     * Creates the dialog only once and reuses it; the isShowing check keeps a repeat call from
     * showing it again while it is already up.
     */
    public void showProgressDialog() {  
        if (mProgressDialog == null) {  
            mProgressDialog = new ProgressDialog(context);  
            mProgressDialog.setMessage("正在注册信息,请稍候.....");  
        }  
        if (!mProgressDialog.isShowing())
        {  
            mProgressDialog.show();  
        }  
    }  
  
    public void dismissProgressDialog() {  
        if (mProgressDialog != null && mProgressDialog.isShowing()) {  
            mProgressDialog.dismiss();  
        }  
    }  
	

	/**
	 * Only the first constructed activity is recorded; later ones leave _instance unchanged.
	 */
	public BaseProjectActivity() {
		if (_instance == null) {
			_instance = this;
		}
	}

	public static BaseProjectActivity getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle icicle) {
        isClickCancel=0;
		isOk=0;//初始化
		System.out.println();
		// 获取日期，化成全局变量
		Calendar ca = Calendar.getInstance();
		Year = ca.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January gives 0; DAY_OF_WEEK runs from 1 for Sunday to
		// 7 for Saturday.
		MonthOfYear = ca.get(Calendar.MONTH);
		DayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
		WeekOfDay = ca.get(Calendar.DAY_OF_WEEK);
		TotalDay = ca.get(Calendar.DAY_OF_YEAR);
		
		setContentView(R.layout.main);
		// view3d is assigned before super.onCreate, so it is already set while the base class's
		// onCreate runs.
		view3d = findViewById(R.id.SurfaceView01);
		super.onCreate(icicle);
		android_id = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		ReturnID(android_id);
		
		
		// 初始化EditText
		editName = findViewById(R.id.editName);
		act = this;
		context = this;
		//计费代码的初始化
        IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		purchase.enableCache(true);
		
		purchase.setAppInfo(APPID, APPKEY);
		purchase.init(this, mListener);
	}


	public native void getPlayName(String name);	
	public native void ReturnID(String androidID);
    public native int GetCurrentChoose();
    
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Gesture sees every touch first; the event is then dispatched as usual whatever Gesture
		// does with it.
		Gesture.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Events that KeyInput reports as handled are consumed and never reach the default key
		// handling.
		if (KeyInput.onKeyEvent(event))
			return true;

		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}		

	@Override 
    public void onBackPressed() 
	{ 

		// Asks before leaving: the positive button finishes the activity, and the negative one
		// just closes the dialog.
		new AlertDialog.Builder(this).setTitle("是否退出游戏").setMessage("是否退出游戏") 
		.setPositiveButton("确定",new DialogInterface.OnClickListener() 
		     { 			         
		       public void onClick(DialogInterface dialog, int which) 
		       { 
		          finish(); 
		       }  
		      }).setNegativeButton("取消", new DialogInterface.OnClickListener() 
			  {		          
		        public void onClick(DialogInterface dialog, int which) 
		        { 
		        } 
		   }).show(); 
	} 
	
	public void ShockPhone()
    {
		Vibrator viber = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		
		// Vibrates for 5000 ms, that is five seconds.
		viber.vibrate(5000);
    }
	//得到数据，供本地使用
	public static int getYear()
	{
		return Year;
	}
	
	public static int getMonth()
	{
		return MonthOfYear;
	}
	
	public static int getDay()
	{
		return DayOfMonth;
	}
	
	public static int getWeek()
	{
		return WeekOfDay;
	}
	
	public static int getTotalDay()
	{
		return TotalDay;
	}
	
	public static int getIisClickCancel()
	{
		return isClickCancel;
	}
	
	public static int getIisOk()
	{
		return isOk;
	}
	
	//设置玩家的名字
	public String setPlayName()
	{
		// Copies the name currently held by KeyboardUtil into PlayName, which message 2 then
		// passes to native getPlayName.
		PlayName = KeyboardUtil.getName();
		return PlayName;
	}
		
	public  void SendMesToReceiveName()
    {
	 	// Each call builds a fresh handler bound to the main looper, so handleMessage runs on the
	 	// UI thread whichever thread calls this; the methods below repeat the same pattern.
	 	mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(2);
	 	mHandler.sendMessage(m);
    }
 
 	public class MyHandler extends Handler
	{
	 	public MyHandler(Looper l)
		{
			super(l);
		}
	 	
	 	@Override
	 	public void handleMessage(Message msg)
	 	{
 			// Message codes: 2 sends the player name to native code, 3 shows the name keyboard, 4
 			// hides it, 5 and 7 show toasts, and 10 starts a purchase; any other code does
 			// nothing.
 			if (msg.what == 2)
 			{
 				setPlayName();
 				getPlayName(PlayName);
 			}
 			
 			if (msg.what == 3)
 			{
 				isClickCancel=1;
 				new KeyboardUtil(act, context, editName).showKeyboard();
 			}
 			
 			if (msg.what==4)
 			{
 				new KeyboardUtil(act, context, editName).hideKeyboard();
 			}
 			
 			if (msg.what==5)
 			{
 				Toast.makeText(context, "无法连接网络", Toast.LENGTH_LONG).show();
 			}
 			
 			if (msg.what==7)
 			{
 				Toast toast = Toast.makeText(context, "玩家名字输入相同,请修改", Toast.LENGTH_SHORT);
 				toast.setGravity(Gravity.CENTER, 0, 0);
 				toast.show();
 			}
 			if (msg.what==10)
 			{
 				MMOrder();
 				
 			}
 			
 	 	}
 	}
	
	public void ShowEditName()
    {
		mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(3);
	 	mHandler.sendMessage(m);
	 	

    }
 	
 	public void NotShowEditName()
    {
 		mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(4);
	 	mHandler.sendMessage(m);
    }

 	public void ShowUNLink()
    {
 		mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(5);
	 	mHandler.sendMessage(m);	
    }
    
 	
 	public void IsChangeName()
 	{
 		mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(7);
	 	mHandler.sendMessage(m);
 	}
 	//开始支付
 	public void StartOrder()
 	{
 		mHandler = new MyHandler(getMainLooper());
	 	Message m = mHandler.obtainMessage(10);
	 	mHandler.sendMessage(m);
 	}
 	public void MMOrder()
	{
		// Example: if GetCurrentChoose returns 2, the third paycode is ordered; a value outside
		// 0..4 throws ArrayIndexOutOfBoundsException. The dialog stays up until
		// IAPListener.onBillingFinish dismisses it.
		purchase.order(context, LEASE_PAYCODE[GetCurrentChoose()], mListener);
		showProgressDialog();
	}
 	//支付成功后增加的金币
 	public native void AddGold();
 	
 	//友盟统计购买金币的数量
 	public void Gold_3000()
	{
		// Records a named analytics event; the four Gold_ methods differ only in the event id.
		MobclickAgent.onEvent(this, "GOLD_3000");
	}
 	public void Gold_9000()
 	{
 		MobclickAgent.onEvent(this, "GOLD_9000");
 	}
 	public void Gold_15000()
 	{
 		MobclickAgent.onEvent(this, "GOLD_15000");
 	}
 	public void Gold_30000()
 	{
 		MobclickAgent.onEvent(this, "GOLD_30000");
 	}
 	
}
