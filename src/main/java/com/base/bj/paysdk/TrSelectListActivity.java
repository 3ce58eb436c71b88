/*
 * A picker screen whose contents depend on the "reqCode" extra: for 1 it POSTs for a bank list on
 * a worker thread, hands the parsed JSON to the handler, and the handler fills the list; for 2 it
 * shows two fixed card types. Tapping a row returns the selection to the caller and finishes,
 * using the request code itself as the result code.
 */
package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BankInfo;

public class TrSelectListActivity extends Activity {

	ListView listView;
	
	ArrayAdapter<String> adapter = null;
	
	/**
	 * Stays -1 until onCreate reads the extra, so any other value leaves an empty list whose taps
	 * just finish.
	 */
	private int requestCode = -1;
	
	/**
	 * Backing list of the adapter; change it only on the main thread and follow with
	 * notifyDataSetChanged.
	 */
	private List<String> itemNames = new ArrayList<String>();
	
	/**
	 * Parsed bank records kept alongside itemNames so a tapped name can be mapped back to its full
	 * BankInfo.
	 */
	private List<BankInfo> banks = new ArrayList<BankInfo>();
	
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tr_activity_select_list);
        
        listView = findViewById(R.id.lv_select_data);
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.tr_back_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The back button returns an intent with no extras under the same result code as a
				// real selection.
				Intent intent = new Intent();
				setResult(requestCode, intent);
				finish();
			}
		});
        
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, itemNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
				if(requestCode == 1) {
					intent = new Intent();
					// Matches by display name and stops at the first hit, so duplicate names
					// always return the earlier bank; with no match the intent has no "SelBank"
					// extra.
					for(int i =0; i < banks.size(); i++) {
						if(banks.get(i).name.equals(adapter.getItem(position))) {
							intent.putExtra("SelBank", banks.get(i));
							break;
						}
					}
					setResult(requestCode, intent);
				} else if(requestCode == 2) {
					intent = new Intent();
					intent.putExtra("SelCardType", adapter.getItem(position));
					setResult(requestCode, intent);
				}
				finish();
			}
        });
        
        // Read after the listeners are attached, which is fine because taps can only arrive after
        // onCreate returns.
        requestCode = getIntent().getIntExtra("reqCode", -1);
        if(requestCode == 1) {
        	//调用开户行数据的查询接口
        	new Thread(new Runnable() {
				
				@Override
				public void run() {
					HttpURLConnection connection = null;
					try {

						// The "pay.bank.url" system property overrides the default base address.
						URL url = new URL(System.getProperty("pay.bank.url", "https://192.168.2.193:8080") + "/app/bank/queryBankList");
						connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("POST");
						connection.connect();
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
						String json = "";
						String str = "";
						// readLine strips line breaks, so the lines are joined with nothing
						// between them; JSON parsing does not need them.
						while((str = reader.readLine())!=null){
							json += str;
						}
						System.out.println("json===" + json);
						//封装并且填充到listview当中
						JSONObject jsonObject = new JSONObject(json);
						// Parsing happens here on the worker thread; only the parsed object is
						// posted, because the list must be updated on the main thread.
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = jsonObject;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// Network, IO and parse errors all end here; the toast is posted to the UI
						// thread because this thread cannot show it directly.
						runOnUiThread(() -> Toast.makeText(TrSelectListActivity.this, "操作失败！", Toast.LENGTH_LONG).show());
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
			}).start();
        	
        	titleView.setText("选择开户行");
        	
        } else if(requestCode == 2) {
        	titleView.setText("选择卡的类型");
        	itemNames.clear();
        	itemNames.add("0-借记卡");
        	itemNames.add("1-信用卡");
        	adapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Created with the activity on the main thread, so messages sent from the worker are processed
	 * there.
	 */
	Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what) {
			case 1:
				JSONObject result = (JSONObject) msg.obj;
				try {
					// A status of -1 means the server refused; its tipMsg is shown and the list is
					// left unchanged.
					if(result.getInt("status") == -1) {
						Toast.makeText(TrSelectListActivity.this, result.getString("tipMsg"), Toast.LENGTH_LONG).show();
						return;
					} else {
						// A missing "result" or "banks" key throws, which lands in the catch below
						// with its own failure toast.
						JSONArray jsonArray = result.getJSONObject("result").getJSONArray("banks");
						if(jsonArray == null || jsonArray.length() == 0) {
							Toast.makeText(TrSelectListActivity.this, "操作失败！", Toast.LENGTH_LONG).show();
							return;
						}
						// Only the names are cleared before refilling; each parsed bank is
						// appended to banks.
						itemNames.clear();
						for(int i =0; i < jsonArray.length(); i++) {
							BankInfo bank = new BankInfo();
							bank.id = jsonArray.getJSONObject(i).getLong("id");
							bank.border = jsonArray.getJSONObject(i).getInt("border");
							bank.code = jsonArray.getJSONObject(i).getString("code");
							bank.name = jsonArray.getJSONObject(i).getString("name");
							banks.add(bank);
							itemNames.add(bank.name);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(TrSelectListActivity.this, "订单创建失败！", Toast.LENGTH_LONG).show();
					return;
				}
				break;
			}
		}
	};
}
