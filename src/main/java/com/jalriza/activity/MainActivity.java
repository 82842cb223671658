/*
 * Home screen of the app. It sets a custom title bar and tiles that open other screens, and two
 * tiles depend on the stored isNoLogin preference. On start it launches several AsyncTasks whose
 * results land in shared fields: list, officeList, BindCarlist and flag. Their onPostExecute
 * callbacks read these fields on the UI thread and cache the values in the default
 * SharedPreferences, so the next launch shows them before the network replies. It also compares
 * the server's version code with the installed one, downloads an APK to external storage, and
 * hands it to the installer only when its package name and signatures match this app. A static
 * activityList lets the exit paths finish every registered activity before ending the process.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.MapActivity;
import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.IEasy;
import com.jalriza.ieasy.IEasyHttpApiV1;
import com.jalriza.ieasy.types.BindCarInfo;
import com.jalriza.ieasy.types.ForecastWeather;
import com.jalriza.ieasy.types.OfficeNewsTypes;
import com.jalriza.ieasy.util.ApkInformation;
import com.jalriza.ieasy.util.NetUtil;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MainActivity extends MapActivity {
	private static final String TAG = "MainActivity";
	
	private static final boolean DEBUG = false;
	 
	/**
	 * Id passed to showDialog by the city view and matched in onCreateDialog to build the city
	 * picker.
	 */
	private static final int DIALOG = 1;
	
	/**
	 * Created lazily by showProgressDialog and then reused, so LoginTask and CheckMyCarList share
	 * one dialog instance.
	 */
	private ProgressDialog mProgressDialog;
	
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	
	private AsyncTask<Void, Void, Boolean> CheckBindCarList;
	
	private AsyncTask<Void, Void, Boolean> CheckMyCarList;
	
	private AsyncTask<Void, Void, Boolean> getForecast;
	
	private AsyncTask<Void, Void, Boolean> getOfficeNews;
	
	/**
	 * Bind-check result written by CheckMyCarList; -1 means no answer yet, and endpost only acts
	 * on 0.
	 */
	int flag = -1;
	
	/**
	 * Filled by CheckBindCarList in the background and stays null until that task has run.
	 */
	private List<BindCarInfo> BindCarlist = null;
	
	/**
	 * Forecast days, replaced wholesale by getForecast; endPost reads only element 0.
	 */
	private List<ForecastWeather> list = new ArrayList<ForecastWeather>();
	
	/**
	 * Notice items, replaced by GetOfficeNews; officeEndPost joins them into one line of text.
	 */
	private List<OfficeNewsTypes> officeList = new ArrayList<OfficeNewsTypes>();
	
	private TextView btn_change_city;
	
	private ImageView weatherImageFrom;
	
	private TextView weatherTemper;
	
	private TextView weather_date;
	
	private TextView officeNewstTextView;
	
	private Button switchMenu;
	
	/**
	 * Server version code parsed by getServerVerCode; it is set to -1 when the JSON lacks a usable
	 * versionCode or vesionName.
	 */
	private int newVerCode = 0;
	
	private String newVerName = "";
	
	private AsyncTask<Void, Void, Boolean> upDate_apk;
	
	/**
	 * Download spinner built in the update dialog's positive button and shown by downFile, so it
	 * must be set before downFile runs.
	 */
	public ProgressDialog pBar;
	
	/**
	 * Static, so every activity that adds itself shares this one list, and the exit paths walk it
	 * to finish them all. This activity adds itself in onCreate and removes itself in onDestroy.
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();
	
	/**
	 * Starts at the default city, then is overwritten from the stored userCity preference in
	 * onCreate and from the city view's text in getForecast.
	 */
	public String userCity="广州";
	
	protected static final Context Context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		
        super.onCreate(savedInstanceState); 
        // Registered before any other setup so that showTips and exitClient can finish this
        // screen.
        activityList.add(this);
        //实现自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        // The requestWindowFeature call above must run before setContentView, and setFeatureInt
        // after it, or the custom title layout cannot be applied.
        setContentView(R.layout.new_main); 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.main_title); 
        
    	//获取手机分辨率
       	DisplayMetrics dm = new DisplayMetrics();        
        getWindowManager().getDefaultDisplay().getMetrics(dm);
      	String point = "手机屏幕分辨率为:" + dm.widthPixels + " * " + dm.heightPixels;
      	Log.i("手机屏幕分辨率",point);
      	
          // The on-screen menu button opens the options menu through switchListener, giving the
          // same items as the menu key.
          switchMenu=(Button)findViewById(R.id.switchMenu);
          switchMenu.setOnClickListener(new switchListener());
        
        //读取配置文件中的登录数据并验证登录
          SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this);
          String iName = null;
  		  String iPasswd = null;
  		  iName = pre.getString("username" , iName);
  		  iPasswd = pre.getString("password" , iPasswd);
  		  
          
          SharedPreferences loginPrefs = PreferenceManager.getDefaultSharedPreferences(this);
          
          // isNoLogin defaults to true, so with no stored flag the app behaves as logged out and
          // starts no account tasks. Only an explicit false starts the login check and the
          // bound-car fetch, and those two run side by side.
          boolean checkWhetherNoLogin = loginPrefs.getBoolean("isNoLogin",true);
          
          if(!checkWhetherNoLogin){
         	mLoginTask = new LoginTask().execute();
         	CheckBindCarList = new CheckBindCarList().execute();
          }
        	
          View Tdeal = findViewById(R.id.Tdeal);
          Tdeal.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	SharedPreferences loginPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                  // Logged-out users (isNoLogin true or absent) go to LoginActivity and the rest
                  // go to the traffic list. The flag is read at click time, so a logout from the
                  // menu takes effect without a restart.
                  boolean checkWhetherNoLogin = loginPrefs.getBoolean("isNoLogin",true);
              	if(checkWhetherNoLogin){
              		Intent intent = new Intent();
                      intent.setClass(MainActivity.this, LoginActivity.class);
                      startActivity(intent);}
              	else{
              		Intent intent = new Intent();
              		intent.setClass(MainActivity.this, TrafficInfoListAcitivity.class);
              		startActivity(intent);
              	}
              }
          });
          
          View OwnerServer = findViewById(R.id.OwnerServer);
          OwnerServer.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	Intent intent = new Intent();
                  intent.setClass(MainActivity.this, OwnerServerActivity.class);
                  startActivity(intent);
              }
          });
          
          View TimeInquires = findViewById(R.id.TimeInquires);
          TimeInquires.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	Intent intent = new Intent();
                  intent.setClass(MainActivity.this, TicketServiceActivity.class);
                  startActivity(intent);
              }
          });
          
          View LocalInfo = findViewById(R.id.LocalInfo);
          LocalInfo.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	Intent intent = new Intent();
                  intent.setClass(MainActivity.this, LocolSrhActivity.class);
                  startActivity(intent);
              }
          });
          
          View CarControl = findViewById(R.id.CarControl);
          CarControl.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	SharedPreferences loginPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                  // Same login gate as the traffic tile, leading to the bound-car list when the
                  // user is logged in.
                  boolean checkWhetherNoLogin = loginPrefs.getBoolean("isNoLogin",true);
              	if(checkWhetherNoLogin){
              		Intent intent = new Intent();
                      intent.setClass(MainActivity.this, LoginActivity.class);
                      startActivity(intent);
              	}
              	else{
              		Intent intent = new Intent();
                	intent.setClass(MainActivity.this, BindCarListActivity.class);
                	startActivity(intent);
              	}
              }
          });
          
          
          View SuperMarket = findViewById(R.id.SuperMarket);
          SuperMarket.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View arg0) {
              	Intent intent = new Intent();
                  intent.setClass(MainActivity.this, RoadNewsListActivity.class);
                  startActivity(intent);
              }
          });
        
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored city, with the same default as the field, is shown in the city view.
        // getForecast later reads the city back from this view's text, so the view decides which
        // city is forecast.
        userCity = pref.getString("userCity", "广州");
        btn_change_city = (TextView) findViewById(R.id.myCity);
        btn_change_city.setText(userCity);
        btn_change_city.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	// showDialog builds the city picker once through onCreateDialog and reuses that
            	// dialog on later clicks.
            	showDialog(DIALOG);
            }
        });
        
        weatherImageFrom = (ImageView) findViewById(R.id.weatherImageFrom);
        weatherImageFrom.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	Intent intent = new Intent();
                intent.setClass(MainActivity.this, Weather_WebActivity.class);
                startActivity(intent);
            }
        });
        
        footAdapter adapter = new footAdapter();
        adapter.addFoot(this, this); 
        
        // Called last because it writes to weatherImageFrom, which is only assigned a few lines
        // above.
        ensureData();
        
  } 
  
	//退出时，弹出提示对话框
	private void showTips(){
    	// Confirming clears the stored login unless isSave is true, finishes every registered
    	// activity and ends the process with status 1. An absent isSave counts as true. Cancelling
    	// leaves everything as it was.
    	AlertDialog alertDialog = new AlertDialog.Builder(this)
    	.setTitle("提示")
    	.setMessage("亲，您还有很多功能没有用噢，确定要退出吗？")
    	.setPositiveButton("确定",new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int which){
    			SharedPreferences loginPrefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
    			boolean isSave = loginPrefs.getBoolean("isSave",true);
    			// isSave false means the credentials should not outlive this session, so the same
    			// four keys that the menu logout removes are dropped.
    			if(!isSave){
    				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this); 
    				Editor editor = prefs.edit();
        	        editor.remove("isNoLogin");
        	        editor.remove("username");
        	        editor.remove("password");
        	        editor.remove("isSave");
        	        editor.commit();
    			}
    			
                for (int i = 0; i < activityList.size(); i++) {
                    if (null != activityList.get(i)) {
                        activityList.get(i).finish();
                    }
                }
                System.exit(1);
    		}
    	})
    	.setNegativeButton("取消",new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface dialog, int whichButton){

    		}
    	})
    	.create();
    	alertDialog.show();	
    }
	
	/**
	 * 注销程序时调用
	 * @param context
	 */
	public static void exitClient(Context context) {
	     // Finishes each registered activity, skipping null entries and logging each index. It
	     // then asks ActivityManager to restart this package and ends the process.
	     Log.d(TAG, "----- exitClient -----");
	     for(int i=0; i<activityList.size(); i++) {
	         if(null!=activityList.get(i)) {
	             activityList.get(i).finish();
	             Log.d(TAG, i+"");
	         }
	     }
	     	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);   
	        am.restartPackage("com.jalriza.activity"); 
	    	System.exit(1);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first back-key event opens the exit prompt, so holding the key does not stack
		 // dialogs. Every key returns false and the base handler is never called, so back does not
		 // close the screen by itself.
		 if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			 showTips();
		 }
		 return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items come from options_menu, which switchListener's openOptionsMenu also shows.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		
		
		return super.onCreateOptionsMenu(menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MI_JUMP opens AboutActivity. MI_ABOUT removes the four login keys, so the gated tiles
		// send the user to LoginActivity again. MI_QUIT shows the exit prompt. The base class
		// result is returned for every item.
		switch (item.getItemId()) {
		
		// 跳转
		case R.id.MI_JUMP:
			Intent intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.MI_ABOUT:
			SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(this); 
			Editor editor = prefs.edit();
            editor.remove("isNoLogin");
            editor.remove("username");
            editor.remove("password");
            editor.remove("isSave");
            editor.commit();
            Toast.makeText(this, "注销成功！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.MI_QUIT:
			showTips();
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	    
	@Override
	protected boolean isRouteDisplayed() {
		// Required by the map base class; this screen shows no route.
		return false;
	}
	
	public void finish(){
		super.finish();
	}
	
	protected void onDestroy() {
		// Removing itself keeps the static list from holding this activity after it is destroyed.
		activityList.remove(this);
		super.onDestroy();
		}
	
	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	public void onRestart(){
		super.onRestart();
	}

//登陆程序	
	private boolean checkLogin(String userName, String passwd) {		
		
		// Builds a fresh API client on each call and returns the server's verify answer. This is
		// network work, so it is called from LoginTask's background thread.
		IEasyHttpApiV1 httpv1 = new IEasyHttpApiV1("203.0.113.10", null, false);
		boolean loggedIn = new IEasy(httpv1).verify(userName, passwd);

		return loggedIn;
	}

	private ProgressDialog showProgressDialog() {
		// The dialog is built once and cached; later calls just show the same instance again.
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setTitle("登录");
			dialog.setMessage("亲，正在验证手机号码和密码,请稍等...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	private void dismissProgressDialog() {
		// dismiss can throw IllegalArgumentException when the dialog's window is no longer
		// attached, for example after the activity has gone; that case is ignored.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// Do nothing.
		}
	}
	
	// 结束异步调用网络接口
	private void endpost() {
			Intent intent = new Intent();
			// Only flag 0 opens BindCarHintActivity; -1 (no answer) and any other value are only
			// logged.
			if(flag != -1){
			if(flag == 0){
				intent.setClass(this, BindCarHintActivity.class);
				startActivity(intent);
			}
			}
		Log.i(TAG,flag+"");
	}

	 /**
	  * Lets the on-screen menu button open the same options menu as the hardware menu key.
	  */
	 class switchListener implements View.OnClickListener {  
		    public void onClick(View view) { 
		    	openOptionsMenu();
		    } 
	   } 
	    
	    // 检查服务器版本，有新版本时提示更新
	    private void update_apk(){
	    	// The server query runs off the UI thread, and the codes are compared on the UI
	    	// thread. For example, a server code of 12 and an installed code of 11 give 12 > 11,
	    	// so the prompt appears. Equal codes or a failed query show nothing.
	    	upDate_apk = new AsyncTask<Void, Void, Boolean>() {
	    		@Override
	    		protected Boolean doInBackground(Void... params) {
	    			return getServerVerCode();
	    		}

	    		@Override
	    		protected void onPostExecute(Boolean result) {
	    			if(result){
	    				int vercode = ApkInformation.getVerCode(MainActivity.this);
	    				Log.d("Json", "current version: " + vercode);
	    				if (newVerCode > vercode) {                	
	    					doNewVersionUpdate();
	    				}
	    			}
	    		}
	    	}.execute();
	    }
	         
	    private boolean getServerVerCode() {
	        boolean result = false;
	        try {
	            // Returns false only when the request or the JSON parse fails. A reply that parses
	            // but lacks a numeric versionCode still returns true with newVerCode -1. That
	            // value is not greater than any installed code of zero or more, so no prompt
	            // follows.
	            String verjson = NetUtil.SendGetRequest(IEasyConfirgured.IEASY_SERVICE_UPDATE_QUERY_APK);
	            JSONObject obj = new JSONObject(verjson);
	            try {
	                newVerCode = Integer.parseInt(obj.getString("versionCode"));
	                // The version name is read from key vesionName. If that key is missing, the
	                // catch sets newVerCode to -1 even though versionCode parsed.
	                newVerName = obj.getString("vesionName");
	            } catch (Exception e) {
	                newVerCode = -1;               
	                Log.d(TAG,String.valueOf(e));
	            }
	            result = true;
	        } catch (Exception e) {
	            Log.e(TAG, String.valueOf(e));
	            result = false;
	        }
	        return result;
	    } 
	    
	    private void doNewVersionUpdate() {
	        String verName = ApkInformation.getVerName(this);
	        	        
	        // The message joins the installed version name with newVerName from the last query.
	        StringBuffer sb = new StringBuffer();
	        sb.append("当前版本:");
	        sb.append(verName);
	        sb.append(", 发现新版本:");
	        sb.append(newVerName);
	        sb.append(", 是否更新?");
	        Dialog dialog = new AlertDialog.Builder(MainActivity.this)
	                .setTitle("软件更新")
	                .setMessage(sb.toString())
	                .setPositiveButton("更新",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog,
	                                int which) {
	                            // pBar is created here, before downFile, because downFile shows it
	                            // right away.
	                            pBar = new ProgressDialog(MainActivity.this);
	                            pBar.setTitle("正在下载");
	                            pBar.setMessage("请稍候...");
	                            pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                            downFile(IEasyConfirgured.IEASY_SERVER_DOWNLOAD);
	                        }
	                    })
	                .setNegativeButton("暂不更新",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog,
	                                int whichButton) {
	                        }
	                    }).create();// 创建
	        // 显示对话框
	        dialog.show();
	    }

	    void downFile(final String url) {
	        
			pBar.show();
			// The network and file work run on a plain thread. The response body is copied in
			// 1024-byte chunks to the configured file name on external storage, overwriting any
			// earlier copy. After the file is closed, down runs on this same thread.
			new Thread() {
				public void run() {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response;
					try {
						response = client.execute(get);
						HttpEntity entity = response.getEntity();
						long length = entity.getContentLength();
						InputStream is = entity.getContent();
						FileOutputStream fileOutputStream = null;
						if (is != null) {
							File file = new File(
									Environment.getExternalStorageDirectory(),
									IEasyConfirgured.IEASY_APK_NAME);
							fileOutputStream = new FileOutputStream(file);											
							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								
							}
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						down();
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}.start();
		}

	    void down() {
			              // Closes the download spinner, then passes on to update.
			              pBar.cancel();
					      update();
		}

	    void update() {
		    // The downloaded file is checked before installing. A file that does not match is
		    // deleted and nothing is launched; otherwise the system installer is started with a
		    // file Uri and the APK MIME type.
		    File apk = new File(Environment.getExternalStorageDirectory(), IEasyConfirgured.IEASY_APK_NAME);
		    if (!isPackageOfThisApp(apk)) {
		        Log.w(TAG, "downloaded package does not match this application");
		        apk.delete();
		        return;
		    }
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setDataAndType(
		         Uri.fromFile(apk),
			     "application/vnd.android.package-archive");
		    startActivity(intent);
	    }

	    /**
	     * Reads the archive's manifest and signatures without installing it. It returns false when
	     * the file cannot be parsed or names another package, and true when the archive reports no
	     * signatures. Otherwise the installed app's signature array must equal the archive's
	     * element by element, in order. If this package itself is not found, it returns false.
	     */
	    private boolean isPackageOfThisApp(File apk) {
		    PackageManager pm = getPackageManager();
		    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		    if (archive == null || !getPackageName().equals(archive.packageName)) {
		        return false;
		    }
		    if (archive.signatures == null) {
		        return true;
		    }
		    try {
		        PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		        return Arrays.equals(installed.signatures, archive.signatures);
		    } catch (PackageManager.NameNotFoundException e) {
		        return false;
		    }
	    }
	    
	    private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		private static final boolean DEBUG = false;
		private static final String TAG = "LoginTask";

		@Override
		protected void onPreExecute() {
			// Shows the shared login dialog before the background check starts.
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// This local flag hides the activity's flag field, so the login result does not touch
			// the bind-check state.
			boolean flag;
				
	  		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
	  		
		  	String iName = null;
			String iPasswd = null;
			
			// Missing credentials stay null and are passed to checkLogin as they are.
			iName = prefs.getString("username" , iName);
			iPasswd = prefs.getString("password" , iPasswd);
			
			flag = checkLogin(iName,iPasswd);
			return flag;
		}
	

		@Override
		protected void onPostExecute(final Boolean loginFlag) {
			// Only success shows a toast, and both outcomes close the dialog. A failure leaves the
			// stored preferences unchanged.
			if(loginFlag){
				Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
				
				dismissProgressDialog();
			}else{
				
				dismissProgressDialog();
			}
		}
		
		@Override
		protected void onCancelled() {
			// Cancellation also closes the shared dialog so it does not stay on screen.
			dismissProgressDialog();
		}
    }

	//解释：确保数据在程序启动时完成加载
	private void ensureData() {
		// Network work starts first, with the update check and the notice fetch. Meanwhile the
		// views are filled from values cached by the last endPost and officeEndPost, so old data
		// shows until replies arrive. Missing text keys give null text, and a missing image key
		// falls back to a_01.
		update_apk();
		
		getOfficeNews = new GetOfficeNews().execute();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		  	String weatherTemp = null;
		  	String weatherDate = null;
		  	String theOfficeNews = null;
		  	int picNo = R.drawable.a_01;
		  	weatherTemp = prefs.getString("weatherTemp" , weatherTemp);
		  	weatherDate = prefs.getString("weatherDate" , weatherDate);
		  	picNo = prefs.getInt("weatherImage" , picNo);
			
			weatherTemper = (TextView) findViewById(R.id.temper_text);
			weatherTemper.setText(weatherTemp);
			weather_date = (TextView) findViewById(R.id.weather_date);
			weather_date.setText(weatherDate);
			weatherImageFrom.setImageResource(picNo);
			
			officeNewstTextView = (TextView) findViewById(R.id.main_news_text);
			
			theOfficeNews = prefs.getString("theOfficeNews" , theOfficeNews);
			officeNewstTextView.setText(theOfficeNews);
			// The forecast task starts after the cached values are shown, so its fresh result
			// overwrites them.
			getForecast = new getForecast().execute();  
	}
	
	private void forecastData() {
		// Re-runs the forecast after the city picker saves a city; the task reads that city from
		// the city view.
		getForecast = new getForecast().execute();
	}
    
	// 结束异步调用网络接口,获取到的list存放在ForecastWeather的list中
	public void endPost() {
		String temperText;
		// Only the first day is used; a null or empty list is just logged.
		if (list!=null && !list.equals(null) && list.size() != 0) {
			// For example, low 18 and high 25 give 18～25. The date view then shows the date, an
			// ideographic space and that same text.
			temperText = list.get(0).getLowTemp() + "～" + list.get(0).getHighTemp();
			weatherTemper = (TextView) findViewById(R.id.temper_text);
			Log.i(TAG,temperText);
			weatherTemper.setText(temperText);
			weather_date = (TextView) findViewById(R.id.weather_date);
			temperText = list.get(0).getDate();
			weather_date.setText(temperText + "\u3000" + weatherTemper.getText());
			// Only the first character of the icon code is used, so a single digit sets the image.
			// For example, an icon string starting with 3 gives resource id a_0 + 3. A non-digit
			// first character makes parseInt throw NumberFormatException.
			String picString = list.get(0).getIconFrom().toString().substring(0, 1);
			// 天气图标资源 id 以 a_0 为起点，按图标编号偏移
			int picNo = R.drawable.a_0 + Integer.parseInt(picString);
			Log.i(TAG,picString + ":" + picNo);
			weatherImageFrom.setImageResource(picNo);
			SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this); 

      	    Editor editor = pre.edit();
      	    // These three keys are what ensureData reads on the next start.
      	    editor.putString("weatherTemp", list.get(0).getLowTemp() + "～" + list.get(0).getHighTemp());
      	    editor.putString("weatherDate", list.get(0).getDate());
      	    editor.putInt("weatherImage", picNo);
      	    editor.commit();
		} else {
			Log.i(TAG,"list==null");
		}
	}
	
	public void officeEndPost() {
		String theOfficeNews;
		if (list!=null && !list.equals(null)) {
			// After the notice prefix, each item adds its id, a dot, its content and two
			// ideographic spaces. For example, items 1 A and 2 B give the prefix, then 1.A, two
			// spaces, 2.B and two spaces. An empty officeList leaves only the prefix.
			theOfficeNews = "公告：";
			for(OfficeNewsTypes news:officeList) {
				theOfficeNews = theOfficeNews + news.getId()+ "." + news.getNcontent() + "\u3000\u3000";
			}
			Log.i(TAG,theOfficeNews);
			officeNewstTextView.setText(theOfficeNews);
  	    	SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(this); 
  	    	Editor editor = pre.edit();
  	    	// Cached so that ensureData can show it on the next launch.
  	    	editor.putString("theOfficeNews", theOfficeNews );
  	    	editor.commit();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Picking a city only changes the city view's text, and nothing is saved until the
			// positive button. Index 0 is checked when the dialog is first built.
			builder.setSingleChoiceItems(R.array.city1,0, new DialogInterface.OnClickListener(){ 
				public void onClick(DialogInterface dialog, int which){ 
					String city1 = getResources().getStringArray(R.array.city1)[which];
					btn_change_city.setText(city1);
				}});
			builder.setPositiveButton(" 确 定 ", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which){
					SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(MainActivity.this); 
			    	Editor editor = pre.edit();
			    	// Saves whatever city the view shows, then refreshes the forecast for it.
			    	editor.putString("userCity", btn_change_city.getText().toString());
			    	editor.commit();
			    	forecastData();
				}
				});
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	private class GetOfficeNews extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// execute runs onPreExecute at once on the calling thread, so this binds the notice
			// view before ensureData assigns it itself.
			officeNewstTextView = (TextView) findViewById(R.id.main_news_text);
		}

		@Override
		protected Boolean doInBackground(Void... params) {					

			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			
			// The fetched list replaces officeList; a null result makes onPostExecute skip the
			// update.
			officeList = ieasy.getOfficeNewsList();
			return true;
		}
	

		@Override
		protected void onPostExecute(final Boolean result) {
			if (officeList != null) 
				officeEndPost();
			else {
				return;
			}
		}
		
		@Override
		protected void onCancelled() {
			
		}
			}
	private class CheckBindCarList extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {		
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			System.out.println("in");
    		IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			String phone = prefs.getString("username", null);
			// The stored username serves as the phone number for the lookup; a missing one is
			// passed as null.
			BindCarlist = ieasy.getBindCarList(phone);
			return true;
		}
	

		@Override
		protected void onPostExecute(final Boolean result) {
			
			String BindCarListToString = "";
			// Each car number is followed by a semicolon, so two cars A and B give A;B;. The
			// string is stored in the private data preferences, not the default ones.
			for (BindCarInfo bindCar : BindCarlist) {
				BindCarListToString += bindCar.getCarNo() + ";" ;
			}
			SharedPreferences.Editor sharedata = getSharedPreferences("data", MODE_PRIVATE).edit();
			sharedata.putString("BindCarListString", BindCarListToString);
			sharedata.commit();
			System.out.println(BindCarListToString); 
		}
		
    }
	private class CheckMyCarList extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... params) {						
	  		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
	  		String phone = prefs.getString("username", null);
    		IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			// Writes the shared flag field from the background thread; endpost reads it afterwards
			// on the UI thread.
			flag = ieasy.checkBindCar(phone);
			return true;
		}
	

		@Override
		protected void onPostExecute(final Boolean result) {	
			// The redirect is decided before the dialog closes.
			endpost();
			dismissProgressDialog();
		}
		
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
    }
	private class getForecast extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected Boolean doInBackground(Void... params) {					
			// The city comes from the city view's text, not the preference. The two agree after
			// onCreate and after a confirmed pick.
			userCity = btn_change_city.getText().toString();		
			IEasyHttpApiV1 httApi = new IEasyHttpApiV1("203.0.113.10", null, false);
			IEasy ieasy = new IEasy(httApi);
			// The result replaces list; null leaves the weather views as they are.
			list = ieasy.getForecast(userCity);
			return true;
		}
	

		@Override
		protected void onPostExecute(final Boolean result) {	
			//结束网络调用子线程进程
			if (list != null) 
				endPost();
			else {
				return;
			}

		}
		
		@Override
		protected void onCancelled() {
			
		}
    }
}
