/*
 * Screen for searching a city in the offline map library, downloading it, and listing downloaded
 * cities with their progress. A search stores the first match's id in cityID, and start downloads
 * that id. Download-progress callbacks refresh both the status line and the list. The offline map
 * object is created in onCreate and destroyed in onDestroy.
 */
package com.example.location;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.example.baima.R;

import java.util.ArrayList;

/**
 * 离线地图：搜索城市、下载，列出已下载的城市
 */
public class OfflineMapActivity extends Activity implements OnClickListener, MKOfflineMapListener {
	private MKOfflineMap mOffline;
	private EditText city;
	private TextView cityid;
	private TextView state;
	private ArrayAdapter<String> localAdapter;
	/**
	 * Holds 0 until a search finds a city; each later successful search overwrites it.
	 */
	private int cityID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offline);
		mOffline = new MKOfflineMap();
		// init registers this activity as the listener for download-state callbacks.
		mOffline.init(this);
		city = (EditText) findViewById(R.id.city);
		cityid = (TextView) findViewById(R.id.cityid);
		state = (TextView) findViewById(R.id.state);
		localAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.localmaplist)).setAdapter(localAdapter);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.start).setOnClickListener(this);
		updateLocalList();
	}

	private void updateLocalList() {
		localAdapter.clear();
		for (MKOLUpdateElement e : mOffline.getAllUpdateInfo()) {
			// Each line shows the city name and its download percent; a city at 40 shows as the
			// name followed by "  40%".
			localAdapter.add(e.cityName + "  " + e.ratio + "%");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.search:
			ArrayList<MKOLSearchRecord> records = mOffline.searchCity(city.getText().toString().trim());
			if (records.isEmpty()) {
				Toast.makeText(this, "未找到该城市", Toast.LENGTH_SHORT).show();
			} else {
				// Only the first match is used.
				cityID = records.get(0).cityID;
				cityid.setText(records.get(0).cityName);
			}
			break;
		case R.id.start:
			if (!mOffline.start(cityID)) {
				Toast.makeText(this, "请先搜索城市", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onGetOfflineMapState(int type, int cityId) {
		MKOLUpdateElement e = mOffline.getUpdateInfo(cityId);
		// Other event types are ignored, as are ids that have no update record.
		if (type == MKOfflineMap.TYPE_DOWNLOAD_UPDATE && e != null) {
			state.setText(e.cityName + " 下载进度：" + e.ratio + "%");
			updateLocalList();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the offline map before the activity goes away.
		mOffline.destroy();
		super.onDestroy();
	}
}
