/*
 * Shows one vehicle's status and sends it control commands over a socket client. onCreate reads
 * the car number from the intent, wires the buttons and queues a status request at once. Each
 * action sets the shared commandName field and calls ensureData, which starts a send_command task.
 * The task's background step picks a branch from commandName, talks to Client and may replace
 * myCar with a parsed reply. onPostExecute hands over to endPost, which either fills the status
 * views or, after a control command, resets commandName to "S1" and starts one more task to
 * refresh.
 */
package com.jalriza.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriza.adapter.footAdapter;
import com.jalriza.ieasy.parser.json.CommandParser;
import com.jalriza.ieasy.types.CarControlInfoType;
import com.jalriza.ieasy.util.IEasyConfirgured;
import com.fenletec.socket.Client;

import java.text.DecimalFormat;

public class CarControlActivity extends Activity {
	private Button btn_new_carinfo;
	private Button DispalyInMap;
	private Button getCarInfo;
	private Button gateSwitch;
	private Button DefendSwitch;
	private Button EngineSwitch;

	/**
	 * Raw reply text of the most recent "S1" request, which CommandParser turns into myCar.
	 */
	private String carInfo = "null";
	/**
	 * Replaced in onCreate by the "CarNo" extra even when that extra is absent, in which case
	 * getStringExtra returns null.
	 */
	private String carNum = "未获取车辆信息";

	/**
	 * Selects the task branch: "S1" refreshes status, "S15S16" toggles the gate, "S11S12" toggles
	 * defence, "S13S14" toggles the engine supply. It is written on the UI thread and read again
	 * in doInBackground when the task runs.
	 */
	private String commandName = null;

	/**
	 * Holds only the latest task; ensureData overwrites it without cancelling an earlier task.
	 */
	private AsyncTask<Void, Void, Boolean> send_command;
	private TextView carLongitude;
	private TextView carLatitude;
	private TextView carGateInfo;
	private TextView carEngineInfo;
	private TextView carGPSinfo;
	private TextView carDefendInfo;
	private TextView carACCinfo;
	private TextView carDetailInfo;

	/**
	 * Replaced wholesale by each parsed status reply; the toggle branches read its state labels to
	 * choose which of two commands to send.
	 */
	private CarControlInfoType myCar = new CarControlInfoType();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// carNum becomes the title text and is passed to every Client the task opens.
		this.carNum = intent.getStringExtra("CarNo");
		System.out.println(carNum);
		// Android requires the custom-title feature before setContentView and setFeatureInt after
		// it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.car_control);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		TextView text = (TextView) findViewById(R.id.textTile);
		text.setText(carNum);

		carGateInfo = (TextView) findViewById(R.id.gate_on_off);
		carEngineInfo = (TextView) findViewById(R.id.engine_on_off);
		carDefendInfo = (TextView) findViewById(R.id.defend_on_off);
		carACCinfo = (TextView) findViewById(R.id.acc_on_off);
		carLongitude = (TextView) findViewById(R.id.longitude);
		carLatitude = (TextView) findViewById(R.id.latitude);
		carGPSinfo = (TextView) findViewById(R.id.gpsinfo);
		carDetailInfo = (TextView) findViewById(R.id.pos_detial);

		this.btn_new_carinfo = (Button) this.findViewById(R.id.titlebutton1);
		btn_new_carinfo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		footAdapter f = new footAdapter();
		f.addFoot(this, CarControlActivity.this);

		// Fills the screen on open; the control buttons stay usable only if this reply holds data
		// for the car.
		commandName = "S1";
		ensureData();

		// 显示车辆到地图中的位置
		DispalyInMap = (Button) findViewById(R.id.display_in_map);
		DispalyInMap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Coordinates go over as integer micro-degrees: a latitude of 39.915123 times 1e6,
				// truncated, gives "39915123". "pointX" carries the latitude and "pointY" the
				// longitude.
				Intent intent = new Intent();
				intent.putExtra("pointX", String.valueOf((int) (Double
						.valueOf(myCar.getLatitude()) * 1e6)));
				intent.putExtra("pointY", String.valueOf((int) (Double
						.valueOf(myCar.getLongitude()) * 1e6)));
				intent.putExtra("theName", "车辆位置");
                intent.setClass(CarControlActivity.this, LocolBaiduDetailActicity.class);
				startActivity(intent);
			}
		});

		// 获取车辆的最新状态
		getCarInfo = (Button) findViewById(R.id.get_car_info);
		getCarInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				commandName = "S1";
				ensureData();
			}
		});

		// 开关车门
		gateSwitch = (Button) findViewById(R.id.gate_switch);
		gateSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重要操作前提示
				AlertDialog alertDialog = new AlertDialog.Builder(
						CarControlActivity.this)
						.setTitle("提示")
						.setMessage("亲，确定要改变现在车门的状态，将发送该条操作指令吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									// Only the positive button sends; the command runs after the
									// user confirms.
									public void onClick(
											DialogInterface dialog, int which) {
										// 确定操作
										commandName = "S15S16";
										ensureData();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// 取消操作
										return;
									}
								}).create();
				alertDialog.show();
			}
		});

		// 开关车防
		DefendSwitch = (Button) findViewById(R.id.defend_switch);
		DefendSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重要操作前提示
				AlertDialog alertDialog = new AlertDialog.Builder(
						CarControlActivity.this)
						.setTitle("提示")
						.setMessage("亲，确定要改变现在车的设防状态，将发送该条操作指令吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// 确定操作
										commandName = "S11S12";
										ensureData();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// 取消操作
										return;
									}
								}).create();
				alertDialog.show();
			}
		});

		// 断油电
		EngineSwitch = (Button) findViewById(R.id.engine_switch);
		EngineSwitch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重要操作前提示
				AlertDialog alertDialog = new AlertDialog.Builder(
						CarControlActivity.this)
						.setTitle("提示")
						.setMessage("亲，确定要改变现在的油电供应状态，将发送该条操作指令吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// 确定操作
										commandName = "S13S14";
										ensureData();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// 取消操作
										return;
									}
								}).create();
				alertDialog.show();
			}
		});
	}

	/**
	 * Each call starts a fresh AsyncTask; it reads commandName when it runs, not when it is
	 * created.
	 */
	private void ensureData() {
		this.send_command = new send_command().execute();
	}

	/**
	 * Created lazily on first use and then shared by every task, so a later task reuses the same
	 * dialog.
	 */
	ProgressDialog mProgressDialog;

	/*
	 * 弹出进度提示条
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			mProgressDialog = progressDialog;
		}
		// The reused dialog says what this task does.
		if (commandName != "S1") {
			mProgressDialog.setTitle("发送指令：");
			mProgressDialog.setMessage("正在发送你的指令，请稍等...");
		} else {
			mProgressDialog.setTitle("刷新中：");
			mProgressDialog.setMessage("正在获取车辆最新状态信息，请稍等...");
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/*
	 * 关闭进度提示条
	 */
	private void dismissProgressDialog() {
		// An IllegalArgumentException from dismiss is swallowed so the task callback still reaches
		// endPost.
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * Runs on the UI thread after each task; it is the only place that turns commandName back to
	 * "S1" after a command.
	 */
	private void endPost() {
		// 当命令为S1，获得车辆的最新状态信息后，更新界面将得到的车辆最新信息显示到页面上
		if (commandName == "S1") {
			// A GPS label equal to this literal disables the map and control buttons and leaves
			// the previous texts unchanged.
			if (myCar.getGPSinfo() == "无此车的信息") {
				DispalyInMap.setEnabled(false);
				gateSwitch.setEnabled(false);
				EngineSwitch.setEnabled(false);
				DefendSwitch.setEnabled(false);
			} else {
				DispalyInMap.setEnabled(true);
				gateSwitch.setEnabled(true);
				EngineSwitch.setEnabled(true);
				DefendSwitch.setEnabled(true);
				// Coordinates are shown to two decimals, e.g. a longitude of 116.39712 is
				// displayed as "116.40".
				double d = Double.valueOf(myCar.getLongitude());
				DecimalFormat df = new DecimalFormat("0.00");
				String db = df.format(d);
				carLongitude.setText(db);
				d = Double.valueOf(myCar.getLatitude());
				db = df.format(d);
				carLatitude.setText(db);
				carGateInfo.setText(myCar.getGateInfo());
				carEngineInfo.setText(myCar.getEngineInfo());
				carDefendInfo.setText(myCar.getDefendInfo());
				carACCinfo.setText(myCar.getACCinfo());
				carGPSinfo.setText(myCar.getGPSinfo());
				carDetailInfo.setText(myCar.getCarDetailInfo());
			}
		} else {
			// The state labels may have changed after a command, so the screen is refreshed with a
			// new "S1" task.
			commandName = "S1";
			ensureData();
		}
	}

	/**
	 * Does one round of socket work per run: onPreExecute shows the dialog, doInBackground sends,
	 * and onPostExecute or onCancelled closes it.
	 */
	private class send_command extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			CarControlActivity.this.showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(final Void... params) {
			// 判断按钮按下时，应该发送什么命令给Socket
			if (commandName == "S1") { // 获取车的最新状态信息
				// 发送 socket
				Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
				// One connection per request: send "S1", parse the reply into a new myCar, then
				// close.
				carInfo = client.Command("S1");
				CommandParser commandParse = new CommandParser();
				myCar = commandParse.parse(carInfo);
				client.Close();
			} else if (commandName == "S15S16") { // 车门开关
				// The gate command is chosen from the current label: "打开" sends "S16" and "关闭"
				// sends "S15". A reply such as "a,D1,S16" splits into three fields, passes the
				// length check and triggers a status refresh on a second connection.
				if (myCar.getGateInfo() == "打开") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
					String fb = client.Command("S16");
					System.out.println("16---" + fb);
					String q[] = fb.split(",");
					client.Close();
					if (q.length > 2 && q[1].equals("D1") && q[2].equals("S16")) {
						Client client2 = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT,carNum);
						carInfo = client2.Command("S1");
						System.out.println("!!!!!!!" + carInfo);
						CommandParser commandParse = new CommandParser();
						myCar = commandParse.parse(carInfo);
						client2.Close();
						System.out.println("关门指令已经发送！");
					}
				} else if (myCar.getGateInfo() == "关闭") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT,carNum);
					String fb = client.Command("S15");
					System.out.println("15;;;" + fb);
					String q[] = fb.split(",");
					client.Close();
					if (q.length > 2 && q[1].equals("D1") && q[2].equals("S15")) {
						Client client2 = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT,carNum);
						carInfo = client2.Command("S1");
						System.out.println("!!!!!!!" + carInfo);
						CommandParser commandParse = new CommandParser();
						myCar = commandParse.parse(carInfo);
						client2.Close();
						System.out.println("开门指令已经发送！");
					}
				} else {
					// With an unexpected label nothing is sent; onPostExecute still shows the sent
					// toast because commandName is not "S1".
					System.out.println("车门状态未知，请先获取车辆最新信息！");
				}
				// A short pause before returning; an interrupt is only printed.
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (commandName == "S11S12") { // 车防开关
				// Unlike the gate branch, this one does not refresh myCar here; endPost's
				// follow-up "S1" task does that.
				if (myCar.getDefendInfo() == "开启") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
					String fb = client.Command("S12");
					System.out.println("12---" + fb);
					String q[] = fb.split(",");
					client.Close();
					if (q.length > 2 && q[1].equals("D1") && q[2].equals("S12")) {
						System.out.println("撤防指令已经发送！");
					}
				} else if (myCar.getDefendInfo() == "关闭") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
					String fb = client.Command("S11");
					System.out.println("11---" + fb);
					String q[] = fb.split(",");
					client.Close();
					if (q.length > 2 && q[1].equals("D1") && q[2].equals("S11")) {
						System.out.println("设防指令已经发送！");
					}
				} else {
					System.out.println("车防状态未知，请先获取车辆最新信息！");
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (commandName == "S13S14") { // 断油电
				// Engine replies are checked differently: field 1 must echo the command and field
				// 3 is "0#" or "1#". Either outcome is only printed, not shown to the user.
				if (myCar.getEngineInfo() == "打开") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
					String fb = client.Command("S13");
					String q[] = fb.split(",");
					System.out.println("13---" + fb);
					client.Close();
					if (q.length > 3 && q[1].equals("S13") && q[3].equals("0#")) {
						System.out.println("断油电成功！！");
					} else if (q.length > 3 && q[1].equals("S13") && q[3].equals("1#")) {
						System.out.println("断油电失败！请稍后重试！");
					}
				} else if (myCar.getEngineInfo() == "断开") {
					Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, carNum);
					String fb = client.Command("S14");
					String q[] = fb.split(",");
					System.out.println("14---" + fb);
					client.Close();
					if (q.length > 3 && q[1].equals("S14") && q[3].equals("0#")) {
						System.out.println("恢复油电成功！！");
					} else if (q.length > 3 && q[1].equals("S14") && q[3].equals("1#")) {
						System.out.println("恢复油电失败！请稍后重试！");
					}
				} else {
					System.out.println("油电状态未知，请先获取车辆最新信息！");
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The result is always true and onPostExecute does not read it.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// endPost resets commandName to "S1" after a command was sent
			boolean commandSent = commandName != "S1";
			// Dismissed first: after a command, endPost starts the refresh, which shows it again.
			CarControlActivity.this.dismissProgressDialog();
			CarControlActivity.this.endPost();
			// The toast depends only on the command name, not on whether the reply confirmed the
			// command.
			if (commandSent) {
				Toast toast = Toast.makeText(getApplicationContext(),
						"切换指令已经发送，请稍后获取车辆实时状态，查看是否已经生效！", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		/**
		 * Runs instead of onPostExecute when the task is cancelled; commandName is left as it was,
		 * so no refresh follows.
		 */
		@Override
		protected void onCancelled() {
			CarControlActivity.this.dismissProgressDialog();

			Toast toast = Toast.makeText(getApplicationContext(),
					"发送取消。。。", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

}
