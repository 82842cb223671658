/*
 * Collects vehicle lookup details on one form, changes which input rows appear to match the
 * selected region value, and hands the details to TrafficListActivity. onCreate restores the last
 * region from default SharedPreferences, or from a parcelled TrafficInfoTypes when the "changeTo6"
 * extra is true. initView then hides every optional row and shows only the rows that region needs,
 * and the region dialog's OK button repeats those same steps. For the region 粤, a getAuthPic task
 * fetches a session id and a verification picture in the background, with a shared progress dialog
 * shown while it runs. The query button checks the plate and the code, fills the shared car object
 * and starts the list screen with the car, the code and the session id.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalriza.ieasy.task.GetAuthInfo;
import com.jalriza.ieasy.types.TrafficInfoTypes;
import com.jalriza.ieasy.util.InputCheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses Activity-managed dialogs: showDialog(id) calls onCreateDialog only the first time an id is
 * shown and reuses that Dialog afterwards, so the listeners built there stay in place for the life
 * of the activity.
 */
public class TrafficActivity extends Activity{	
    
    /**
     * Id passed to showDialog for the vehicle-type picker, which is built from R.array.cartype.
     */
    private static final int DIALOG = 1;
    /**
     * Id passed to showDialog for the region picker, which is built from R.array.carcity and
     * applies the region's row layout when OK is pressed.
     */
    private static final int CAR_CITY_DIALOG = 2;
    public static final boolean DEBUG  = false;
    public static final String TAG = "TrafficActivity";
    private EditText trafficDriverNO;

	private EditText tcarCity;
	private EditText tcarNo;
	private EditText tcarLast;
	private EditText tcarType;
	private TextView trafficDriverNOText;
	private TextView trafficCarLast4NOText;
    private TextView trafficHint;
    private TextView typeView;
    private LinearLayout linearLayout;
    private LinearLayout lottery;
    private LinearLayout shop;
    private LinearLayout traffic;
    private LinearLayout view;
	/**
	 * Holds only the most recently started verification-picture task; each new execute()
	 * overwrites it.
	 */
	private AsyncTask<Void, Void, Boolean> getAuthPic = null;
    private Button btn_new_carinfo;
    /**
     * Shared vehicle record: it is replaced by the parcelled "mcar" extra in change mode, read by
     * initView and dismissProgressDialog, and overwritten field by field on every valid query
     * before it is parcelled to the next screen.
     */
    public TrafficInfoTypes car = new TrafficInfoTypes();
	private String carCity;
	/**
	 * Delay in milliseconds that getAuthPic sleeps before it fetches the picture. It starts at 0
	 * and becomes 3400 after the first tap on the picture, and it keeps that value for every later
	 * fetch, including fetches started by the region dialog.
	 */
	int waitTime = 0;
	List<String> carTypeList = new ArrayList<String>();
	/**
	 * Created lazily by showProgressDialog and reused by every fetch, so at most one progress
	 * dialog exists per activity.
	 */
	private ProgressDialog mProgressDialog = null;	
    private TableRow AuthCodeRow =null;
    private TableRow AuthPicRow =null;
    /**
     * Change mode, set from the "changeTo6" intent extra. When true the form is pre-filled from
     * the parcelled car, and dismissProgressDialog asks for a 6-character frame number.
     */
    private boolean ChangeTo6 =false ;
    /**
     * Written on the background thread by getAuthPic and forwarded to the list screen. It stays
     * null if no fetch has run, for example when the region never was 粤.
     */
    private String sessionId =null;
    /**
     * Latest text typed in the code field; it is read on every query tap and sent as the
     * "authCode" extra.
     */
    private String authCode = null;
    private ImageView AuthPic = null;
    private EditText AuthCode = null;
    private TextView carOwnerNameText;
    private EditText carOwnerName;
    private Object trafficDriverRow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before setContentView, and the title layout
        // is installed only after the content view exists; reordering these calls fails at
        // runtime.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.traffic);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.title);
        TextView text = (TextView) findViewById(R.id.textTile);
        text.setText(this.getResources().getText(R.string.traffic_common_title));
        SharedPreferences carCityPre = PreferenceManager.getDefaultSharedPreferences(this);
        // The last region chosen is saved under "carCity" by initView and by the region dialog; a
        // first launch falls back to 粤.
        carCity=carCityPre.getString("carCity", "粤");

        ChangeTo6 = this.getIntent().getBooleanExtra("changeTo6", false);

        // The title bar button just closes this screen.
        btn_new_carinfo = (Button) findViewById(R.id.titlebutton1);
        btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        
        AuthCodeRow = (TableRow) findViewById(R.id.authCodeRow);
        AuthPicRow = (TableRow) findViewById(R.id.authPicRow);
        AuthPic = (ImageView) findViewById(R.id.authPic);
        AuthCode = (EditText) findViewById(R.id.authCode);
        trafficDriverRow = findViewById(R.id.trafficDriverRow);
        trafficDriverNOText = (TextView) findViewById(R.id.trafficDriverNOText);
        trafficDriverNO = (EditText) findViewById(R.id.trafficDriverNO);
        trafficCarLast4NOText = (TextView) findViewById(R.id.trafficCarLast4NOText);
        trafficHint = (TextView) findViewById(R.id.trafficHint);
        tcarCity = (EditText)findViewById(R.id.trafficCarCity);
        tcarNo = (EditText)findViewById(R.id.trafficCarNumber);
        tcarLast = (EditText)findViewById(R.id.trafficCarLast4NO);
        tcarType = (EditText)findViewById(R.id.trafficCarType);
        // typeView and tcarType are the same widget (both come from R.id.trafficCarType): one
        // reference receives the touch listener and the dialog's choice, and the other is read on
        // query.
        typeView = (TextView)findViewById(R.id.trafficCarType);
        carOwnerNameText = (TextView) findViewById(R.id.carOwnernameText);
        carOwnerName = (EditText) findViewById(R.id.carOwnername);
        // The field shows the saved region first; change mode may overwrite it just below, and
        // initView reads whatever the field finally holds.
        tcarCity.setText(carCity);

        if(ChangeTo6){
        	// In change mode the car arrives as the "mcar" parcel, and its region replaces the
        	// saved one before initView decides which rows to show.
        	car = (TrafficInfoTypes)this.getIntent().getParcelableExtra("mcar");
            tcarCity.setText(car.getCarCity());
        	// Change mode always fetches a new picture, whatever the region is.
        	getAuthPic = new getAuthPic().execute();
        }
        
        // Must run after every view lookup and after the region field is set, since it toggles
        // those views and saves the field's current text as the region.
        initView();
        
        // Checks the preference value, not the field, and skips change mode because that branch
        // already started a fetch, so at most one fetch starts here.
        if(carCity.equals("粤") && ChangeTo6 ==false)
        {
        	getAuthPic = new getAuthPic().execute();
        }
        
        // Opens the type picker on touch; returning false lets the widget's normal touch handling
        // go on.
        typeView.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TrafficActivity.this.showDialog(DIALOG);
				return false;
			}
        });
        
        // Opens the region picker on touch in the same way; the region is only applied when the
        // dialog's OK button is pressed.
        tcarCity.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TrafficActivity.this.showDialog(CAR_CITY_DIALOG);
				return false;
			}
        });
        
        AuthPic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps wait 3.4 s before fetching, and because the field is never reset, later
				// fetches wait too.
				waitTime=3400;
				getAuthPic = new getAuthPic().execute();
				
			}
        	
        });
          
        // Builds the lookup request from the form fields and moves on to the list screen only when
        // the required fields are filled.
        Button btnQuery = (Button)findViewById(R.id.btnLogin);
        btnQuery.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			
				
				// Reads the region from the field at tap time, so a region picked in the dialog
				// but not yet confirmed with OK is still used here.
				String carCity = tcarCity.getText().toString();
				String carNo = InputCheck.StringFilter(tcarNo.getText().toString());
				String carLast = InputCheck.StringFilter(tcarLast.getText().toString());
				String carType = tcarType.getText().toString();
				// The code is stored in the field so the Intent below can send it.
				authCode = AuthCode.getText().toString();
				
				boolean isNotNull = true;
				
				// A query is blocked when the plate is empty, or when the region is 粤 and the code
				// is empty; other regions need no code.
				if(carNo.length() == 0 || (authCode.length() == 0 && carCity.equals("粤")))
				{
					isNotNull = false;
					String tip = "亲，车牌号码不能为空";
					// Picks which field to report. For example, plate "A12345" with region 粤 and
					// an empty code gets the code-empty tip, while an empty plate gets the
					// plate-empty tip whatever the code is.
					if(carNo.length() >0 &&carCity.equals("粤"))
						tip = "亲，验证码不能为空"; 

					AlertDialog.Builder builder = new AlertDialog.Builder(TrafficActivity.this);
					builder.setMessage(tip)
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int id) {
					        dialog.dismiss();
					   }
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
					
				// Only a query that passed the checks overwrites the shared car, so a rejected tap
				// leaves the previous values in place.
				if(isNotNull)
				{
		            car.setCarNo(carNo);
		            car.setCarLastNo(carLast);
		            // Stores only the part of the picker text before any colon; see splitCarType.
		            car.setCarType(splitCarType(carType));
		            car.setCarCity(carCity);
		            // Hidden rows are still read, so a region that hides the engine or owner
		            // fields sends whatever text they last held.
		            car.setCarDriverNo(trafficDriverNO.getText().toString());
		            car.setCarOwnerName(carOwnerName.getText().toString());

		            //构造切换activityIntent
		            Intent in = new Intent();
		            // The next screen receives the car as the "mcar" parcel plus "authCode" and
		            // "sessionId"; it presumably reads these same keys.
		            in.setClass(TrafficActivity.this,TrafficListActivity.class);

		            Bundle bundle = new Bundle();
		            bundle.putParcelable("mcar", car);
		            in.putExtras(bundle);
		            //传入authcode
		            in.putExtra("authCode", authCode);
		            // May be null when no picture fetch has run during this activity's life.
		            in.putExtra("sessionId", sessionId);
		            //切换Activity
		            TrafficActivity.this.startActivity(in);
				}
			}       	
        });
    }
    
    
    
    /**
     * Shows the shared progress dialog, creating it on first use; it is cancelable, so a tap
     * outside or back can close it while the fetch goes on.
     */
    private ProgressDialog showProgressDialog() {
        if (mProgressDialog == null) {
        	mProgressDialog = new ProgressDialog(this);
        	mProgressDialog.setTitle("提示：");
        	mProgressDialog.setMessage("亲，正在努力获取验证码，请稍等...");
        	mProgressDialog.setIndeterminate(true);
        	mProgressDialog.setCancelable(true);
        }
        // Shown every time, so a fetch that starts while an earlier one is still running reuses
        // the same visible dialog.
        mProgressDialog.show();
        return mProgressDialog;
     }
    /**
     * Hides the progress dialog when a fetch ends or is cancelled, then in change mode reminds the
     * user that the frame field must hold 6 characters.
     */
    private void dismissProgressDialog() {
    	try{
	    		mProgressDialog.dismiss();
	    		// The reminder appears only in change mode when the parcelled car had a frame
	    		// number and the field's length is not exactly 6; for example "1234" would trigger
	    		// it and "123456" would not.
	    		if(car.getCarLastNo() != null && ChangeTo6){
	    			if(tcarLast.getText().length() != 6){
	    				new AlertDialog.Builder(this)
					    .setTitle("提示：")
					    .setMessage("车架号需改为后6位！")
					    .setPositiveButton("确定", null)
					    .show();
	    			}
	    		}
    		}catch(java.lang.IllegalArgumentException e){
    	}
    }

    /**
     * Returns the part of carType before its first colon, or the whole string when there is no
     * colon. For example "Small:02" gives "Small", and "" stays "".
     */
    String splitCarType(String carType)
    {
    	if(carType.indexOf(":") != -1)
    		return carType.substring(0, carType.indexOf(":"));
    	else
    		return carType;
    }

    
	/**
	 * Builds each picker once per id; Activity keeps the result and shows it again on later
	 * showDialog calls, so edits made here apply for the whole session.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		
		switch(id)
		{
			case DIALOG:
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// The first entry is pre-checked every time, and each tap writes the chosen
					// entry straight into the type field, even before OK.
					builder.setSingleChoiceItems(R.array.cartype,0,
	                  new DialogInterface.OnClickListener() 
					  {
	                      @Override
	                      public void onClick(DialogInterface dialog, int which) 
	                      {
	                    	  String cartype=getResources().getStringArray(R.array.cartype)[which];
	                    	  typeView.setText(cartype);
	                      }
	                  });
	                  // The OK button does nothing extra; the choice was already written when the
	                  // item was tapped, and AlertDialog closes itself when a button is pressed.
	                  builder.setPositiveButton(" 确 定 ",
					  new DialogInterface.OnClickListener() 
					  {
	                                public void onClick(DialogInterface dialog,int whichButton) 
	                                {
	                                }
	                  });
	                  
	                  dialog=builder.create();
					}
					break;
					
			case CAR_CITY_DIALOG:
			{
				 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				 // A tap only changes the region text; the rows are not rebuilt until OK.
				 builder.setSingleChoiceItems(R.array.carcity,0,
				  new DialogInterface.OnClickListener() 
				  {
                      @Override
                     
                      public void onClick(DialogInterface dialog, int which) 
                      {
                    	  String carcity=getResources().getStringArray(R.array.carcity)[which];
                    	  tcarCity.setText(carcity);
                    	 
                      }
                  });
				 
                  // Repeats initView's layout steps for the region in the field, but with no
                  // change-mode pre-fill, and for 粤 it also starts a new picture fetch.
                  builder.setPositiveButton(" 确 定 ",
				  new DialogInterface.OnClickListener() 
				  {
                          public void onClick(DialogInterface dialog,int whichButton) 
                          {
                        	  // Every optional row is hidden and the frame field cleared first,
                        	  // because each region branch below only makes views VISIBLE; without
                        	  // this reset, rows from the previous region would stay on screen.
                        	  AuthCodeRow.setVisibility(View.GONE);
                        	  AuthPicRow.setVisibility(View.GONE);
                        	  trafficDriverNOText.setVisibility(View.GONE);
                        	  trafficDriverNO.setVisibility(View.GONE);
                        	  carOwnerName.setVisibility(View.GONE);
                        	  carOwnerNameText.setVisibility(View.GONE);
                        	  trafficCarLast4NOText.setVisibility(View.GONE);
                        	  tcarLast.setVisibility(View.GONE);
                        	  tcarLast.setText("");

                      		//写入carCity
                      		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(TrafficActivity.this);
                      		// Saves the confirmed region so that the next onCreate starts with it.
                      		SharedPreferences.Editor editor=preferences.edit();
                      		editor.putString("carCity", tcarCity.getText().toString());
                      		editor.commit();
                            // Only 粤 needs a picture and a code, so only this branch shows those
                            // rows and starts a fetch, which uses the current waitTime.
                            if(tcarCity.getText().toString().equals("粤")){
                                AuthCodeRow.setVisibility(View.VISIBLE);
                                AuthPicRow.setVisibility(View.VISIBLE);
                                trafficCarLast4NOText.setVisibility(View.VISIBLE);
                                tcarLast.setVisibility(View.VISIBLE);
                                trafficCarLast4NOText.setText("车架号后6位:");
                                tcarLast.setHint("车架号后6位");
                                trafficHint.setText("[车辆识别号后6位]");
                                getAuthPic = new getAuthPic().execute();
                            }                        	  
                            // The branches test mutually exclusive values, so at most one applies.
                            // A region that matches none keeps the hint from the previous region,
                            // since trafficHint is never reset.
                            if(tcarCity.getText().toString().equals("冀")||tcarCity.getText().toString().equals("琼")){
	                          trafficCarLast4NOText.setVisibility(View.VISIBLE);
	                          tcarLast.setVisibility(View.VISIBLE);
	                          trafficCarLast4NOText.setText("车架号后4位:");
	                          tcarLast.setHint("车架号后4位");
	                          trafficHint.setText("[车辆识别号后4位]");
                          }
                          if(tcarCity.getText().toString().equals("沪")||tcarCity.getText().toString().equals("京")||tcarCity.getText().toString().equals("桂")||tcarCity.getText().toString().equals("吉")){
                        	  trafficDriverNOText.setVisibility(View.VISIBLE);
                        	  trafficDriverNO.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("完整发动机号");
                              trafficHint.setText("[请输入完整的发动机号]");
                          }
                          // These regions need only the plate: no extra row is shown and only the
                          // hint changes.
                          if(tcarCity.getText().toString().equals("辽")||tcarCity.getText().toString().equals("鄂")||tcarCity.getText().toString().equals("蒙")){
                        	  trafficHint.setText("[请输入车牌号码]");
                          }
                          if(tcarCity.getText().toString().equals("苏")||tcarCity.getText().toString().equals("湘")||tcarCity.getText().toString().equals("云")){
                        	  trafficDriverNOText.setVisibility(View.VISIBLE);
                        	  trafficDriverNO.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("发动机号后4位");
                              trafficHint.setText("[请输入发动机号的后4位]");
                          }
                          if(tcarCity.getText().toString().equals("浙")||tcarCity.getText().toString().equals("闽")||tcarCity.getText().toString().equals("晋")||tcarCity.getText().toString().equals("皖")){
                        	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
                              tcarLast.setVisibility(View.VISIBLE);
                              trafficCarLast4NOText.setText("车架号后6位:");
                              tcarLast.setHint("车驾号后6位");
                              trafficHint.setText("[请输入车驾号后6位]");
                          }
                          // The label and hint ask for the full frame number, unlike the
                          // 6-character regions above.
                          if(tcarCity.getText().toString().equals("渝")||tcarCity.getText().toString().equals("鲁")||tcarCity.getText().toString().equals("豫")||tcarCity.getText().toString().equals("甘")||tcarCity.getText().toString().equals("黑")){
                        	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
                              tcarLast.setVisibility(View.VISIBLE);
                              trafficCarLast4NOText.setText("车架号:");
                              tcarLast.setHint("完整车驾号");
                              trafficHint.setText("[请输入完整的车驾号]");
                          }
                          // Asks for the last 6 characters of the engine number, and shows no
                          // frame row.
                          if(tcarCity.getText().toString().equals("贵")){
                        	  trafficDriverNOText.setVisibility(View.VISIBLE);
                        	  trafficDriverNO.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("发动机号后6位");
                              trafficHint.setText("[请输入发动机号的后6位]");                        	  
                          }
                          // This region needs both a frame number and an engine number, so both
                          // rows are shown.
                          if(tcarCity.getText().toString().equals("川")){
                        	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
                              tcarLast.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setVisibility(View.VISIBLE);
                              trafficDriverNO.setVisibility(View.VISIBLE);
                              trafficCarLast4NOText.setText("车驾号:");
                              tcarLast.setHint("车驾号后6位");
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("完整的发动机号");
                              trafficHint.setText("[请输入车驾号的后6位以及完整的发动机号]");                        	  
                          }
                          if(tcarCity.getText().toString().equals("宁")){
                        	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
                              tcarLast.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setVisibility(View.VISIBLE);
                              trafficDriverNO.setVisibility(View.VISIBLE);
                              trafficCarLast4NOText.setText("车驾号:");
                              tcarLast.setHint("完整的车驾号");
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("完整的发动机号");
                              trafficHint.setText("[请输入完整的车驾号以及完整的发动机号]");                        	  
                          }
                          // The only region that also shows the owner-name row, so it is the only
                          // one whose owner name comes from a visible field.
                          if(tcarCity.getText().toString().equals("陕")){
                        	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
                              tcarLast.setVisibility(View.VISIBLE);
                              trafficDriverNOText.setVisibility(View.VISIBLE);
                              trafficDriverNO.setVisibility(View.VISIBLE);
                              carOwnerName.setVisibility(View.VISIBLE);
                              carOwnerNameText.setVisibility(View.VISIBLE);
                              trafficCarLast4NOText.setText("车驾号:");
                              tcarLast.setHint("完整的车驾号");
                              trafficDriverNOText.setText("发动机号:");
                              trafficDriverNO.setHint("完整的发动机号");
                              trafficHint.setText("[请输入完整的车驾号、完整的发动机号及车主姓名]");                        	  
                          }
                      }
				  
                  });
                  
                  // Stored by Activity for reuse, so this listener setup runs once per activity.
                  dialog=builder.create();
				}
				break;

		}
		
		// An id that matches no case returns null.
		return dialog;		
	}
    /**
     * Sets up the rows for the starting region: it hides every optional row, clears the frame
     * field, saves the region and shows what that region needs. It starts no fetch itself;
     * onCreate does that.
     */
    private void initView() {

  	  	// Same hide-all reset as the region dialog, so that exactly one region's rows end up
  	  	// visible.
  	  	AuthCodeRow.setVisibility(View.GONE);
  	  	AuthPicRow.setVisibility(View.GONE);
    	trafficDriverNOText.setVisibility(View.GONE);
    	trafficDriverNO.setVisibility(View.GONE);
    	carOwnerName.setVisibility(View.GONE);
    	carOwnerNameText.setVisibility(View.GONE);
    	trafficCarLast4NOText.setVisibility(View.GONE);
    	tcarLast.setVisibility(View.GONE);
    	tcarLast.setText("");
  		
  		 //写入carCity
  		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(TrafficActivity.this);
  		// The field's text is persisted here, so in change mode the car's region replaces the
  		// saved preference.
  		SharedPreferences.Editor editor=preferences.edit();
  		editor.putString("carCity", tcarCity.getText().toString());
  		editor.commit();
        if(tcarCity.getText().toString().equals("粤")){
            AuthCodeRow.setVisibility(View.VISIBLE);
            AuthPicRow.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车架号后6位:");
            tcarLast.setHint("车架号后6位");
            trafficHint.setText("[车辆识别号后6位]");
            // Pre-filling happens only inside the 粤 branch, so change mode with any other region
            // leaves the plate, frame and type fields empty, and the frame field was just cleared
            // above.
            if(ChangeTo6){
            	tcarNo.setText(car.getCarNo());
            	tcarLast.setText(car.getCarLastNo());
            	tcarType.setText(car.getCarType());
            }
        }                        	  
        if(tcarCity.getText().toString().equals("冀")||tcarCity.getText().toString().equals("琼")){
          trafficCarLast4NOText.setVisibility(View.VISIBLE);
          tcarLast.setVisibility(View.VISIBLE);
          trafficCarLast4NOText.setText("车架号后4位:");
          tcarLast.setHint("车架号后4位");
          trafficHint.setText("[车辆识别号后4位]");
        }
        if(tcarCity.getText().toString().equals("沪")||tcarCity.getText().toString().equals("京")||tcarCity.getText().toString().equals("桂")||tcarCity.getText().toString().equals("吉")){
      	  trafficDriverNOText.setVisibility(View.VISIBLE);
      	  trafficDriverNO.setVisibility(View.VISIBLE);
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("完整发动机号");
            trafficHint.setText("[请输入完整的发动机号]");
        }
        if(tcarCity.getText().toString().equals("辽")||tcarCity.getText().toString().equals("鄂")||tcarCity.getText().toString().equals("蒙")){
      	  trafficHint.setText("[请输入车牌号码]");
        }
        if(tcarCity.getText().toString().equals("苏")||tcarCity.getText().toString().equals("湘")||tcarCity.getText().toString().equals("云")){
      	  trafficDriverNOText.setVisibility(View.VISIBLE);
      	  trafficDriverNO.setVisibility(View.VISIBLE);
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("发动机号后4位");
            trafficHint.setText("[请输入发动机号的后4位]");
        }
        if(tcarCity.getText().toString().equals("浙")||tcarCity.getText().toString().equals("闽")||tcarCity.getText().toString().equals("晋")||tcarCity.getText().toString().equals("皖")){
      	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车架号后6位:");
            tcarLast.setHint("车驾号后6位");
            trafficHint.setText("[请输入车驾号后6位]");
        }
        if(tcarCity.getText().toString().equals("渝")||tcarCity.getText().toString().equals("鲁")||tcarCity.getText().toString().equals("豫")||tcarCity.getText().toString().equals("甘")||tcarCity.getText().toString().equals("黑")){
      	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车架号:");
            tcarLast.setHint("完整车驾号");
            trafficHint.setText("[请输入完整的车驾号]");
        }
        if(tcarCity.getText().toString().equals("贵")){
      	  trafficDriverNOText.setVisibility(View.VISIBLE);
      	  trafficDriverNO.setVisibility(View.VISIBLE);
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("发动机号后6位");
            trafficHint.setText("[请输入发动机号的后6位]");                        	  
        }
        if(tcarCity.getText().toString().equals("川")){
      	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficDriverNOText.setVisibility(View.VISIBLE);
            trafficDriverNO.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车驾号:");
            tcarLast.setHint("车驾号后6位");
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("完整的发动机号");
            trafficHint.setText("[请输入车驾号的后6位以及完整的发动机号]");                        	  
        }
        if(tcarCity.getText().toString().equals("宁")){
      	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficDriverNOText.setVisibility(View.VISIBLE);
            trafficDriverNO.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车驾号:");
            tcarLast.setHint("完整的车驾号");
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("完整的发动机号");
            trafficHint.setText("[请输入完整的车驾号以及完整的发动机号]");                        	  
        }
        if(tcarCity.getText().toString().equals("陕")){
      	  trafficCarLast4NOText.setVisibility(View.VISIBLE);
            tcarLast.setVisibility(View.VISIBLE);
            trafficDriverNOText.setVisibility(View.VISIBLE);
            trafficDriverNO.setVisibility(View.VISIBLE);
            carOwnerName.setVisibility(View.VISIBLE);
            carOwnerNameText.setVisibility(View.VISIBLE);
            trafficCarLast4NOText.setText("车驾号:");
            tcarLast.setHint("完整的车驾号");
            trafficDriverNOText.setText("发动机号:");
            trafficDriverNO.setHint("完整的发动机号");
            trafficHint.setText("[请输入完整的车驾号、完整的发动机号及车主姓名]");                        	  
        }
    }
	
	
	/**
	 * Runs one verification fetch: onPreExecute shows the progress dialog on the UI thread,
	 * doInBackground fetches the session id and picture off it, and onPostExecute or onCancelled
	 * closes the dialog.
	 */
	class getAuthPic extends AsyncTask<Void, Void, Boolean> 
	{		
		/**
		 * Set on the background thread and read in onPostExecute; AsyncTask makes that write
		 * visible to the UI thread.
		 */
		Bitmap bm = null;
		@Override
		protected Boolean doInBackground(Void... params) 
		{
			
			//验证码本地保存路径
			String path = TrafficActivity.this.getApplicationContext().getFilesDir().toString()+"/authSrc";
			// One GetAuthInfo instance supplies both the session id and the picture, so the id
			// forwarded later comes from the same object that produced the picture.
			GetAuthInfo getAuthInfo = new GetAuthInfo();
			// Written from the background thread straight into the activity field, before the
			// wait.
			sessionId = getAuthInfo.getSessionId();
			//等待后获取验证码
			try {
				// Waits waitTime ms, 0 on the first fetch and 3400 after a tap on the picture. An
				// interrupt or any other exception just ends the wait early.
				Thread.sleep(waitTime);
			}catch(Exception e) {}
			
			// The picture is read into bm; the path under the app's private files directory is
			// passed to getAuthPic for the saved copy.
			bm = getAuthInfo.getAuthPic(path);
			// The result is always true, so onPostExecute cannot tell whether bm was actually
			// loaded.
			return true;
		}
		
		/**
		 * A cancelled fetch still closes the progress dialog so it does not stay on screen.
		 */
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Sets whatever bm holds on the UI thread, which may be null if nothing was loaded,
			// before the dialog is closed.
			AuthPic.setImageBitmap(bm);
			dismissProgressDialog();
		}
		
		/**
		 * Runs on the UI thread before doInBackground, so the progress dialog appears before the
		 * wait begins.
		 */
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

	}

}
