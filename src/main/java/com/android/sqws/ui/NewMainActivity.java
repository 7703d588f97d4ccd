/*
 * Home screen that shows the user's name, location, points and balance from the "userInfo"
 * preferences and sends each tile tap to SingleFragmentActivity, with an "action" extra naming the
 * page to open. The avatar is read first from an app-private file named after the last path
 * segment of the stored "icon" URL. If that file is missing, GetHttpBitmap downloads the image,
 * caches it under the same name and stores the URL. A guest account (FACCOUNT "10000") sees a
 * register button that opens registration, marks the session logged out, posts a logout request
 * and closes this screen. onResume refreshes the name and balance, and onTabActivityResult reloads
 * the avatar.
 */
package com.android.sqws.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.sqws.R;
import com.android.sqws.mvp.view.mine.PersonalInfoActivity;
import com.android.sqws.mvp.view.mine.RegisterUserActivity;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.BitmapUtil;
import com.android.sqws.sdk.OnTabActivityResultListener;
import com.android.sqws.sdk.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.http.Header;

public class NewMainActivity extends FragmentActivity implements
		OnTabActivityResultListener {

	private Button registerBtn;
	private LinearLayout registerBtnLayout;

	private View personalBtn, monitorBtn, consultBtn, competitionBtn,
			consultationBtn, dietBtn, wo_de_ji_fen, zhang_hu_yu_e;
	private LinearLayout settingsBtn_img;

	private FragmentManager mFragmentManager = null;
	private PendingIntent locatePendingIntent;
	private CircleImageView user_bg;
	private TextView userTitle;
	private TextView text_location;
	private TextView textView3;
	private TextView textView4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_home);

		UmengUpdateAgent.update(this);
		initView();

	}

	/**
	 * The cast throws ClassCastException unless the application object is an
	 * ApplicationController; the account checks and the logout request both rely on it.
	 */
	public ApplicationController getContext() {
		return (ApplicationController) getApplicationContext();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView() {

		user_bg = findViewById(R.id.user_bg);

		wo_de_ji_fen = findViewById(R.id.wo_de_ji_fen);
		zhang_hu_yu_e = findViewById(R.id.zhang_hu_yu_e);
		personalBtn = findViewById(R.id.personalBtnn);
		monitorBtn = findViewById(R.id.monitorBtnn);
		consultBtn = findViewById(R.id.consultBtnn);
		competitionBtn = findViewById(R.id.competitionBtnn);// 美食赛事
		consultationBtn = findViewById(R.id.consultationBtnn);
		dietBtn = findViewById(R.id.dietBtnn);
		settingsBtn_img = findViewById(R.id.settingsBtn_img);
		userTitle = findViewById(R.id.userTitle);
		text_location = findViewById(R.id.text_location);
		// Name and location default to empty text, and points and balance default to "0" when
		// nothing has been saved yet.
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userTitle.setText(sp.getString("name", ""));
		text_location.setText(sp.getString("location", ""));
		textView3 = findViewById(R.id.textView3);// 会员积分
		textView3.setText(sp.getString("fscore", "0"));
		textView4 = findViewById(R.id.textView4);// 会员余额
		textView4.setText(sp.getString("fmoney", "0"));

		registerBtnLayout = findViewById(R.id.register_btn_layout);
		registerBtn = findViewById(R.id.registerBtn);

		personalBtn.setOnClickListener(onClickListener);
		monitorBtn.setOnClickListener(onClickListener);
		consultBtn.setOnClickListener(onClickListener);
		competitionBtn.setOnClickListener(onClickListener);
		consultationBtn.setOnClickListener(onClickListener);
		dietBtn.setOnClickListener(onClickListener);
		settingsBtn_img.setOnClickListener(onClickListener);
		user_bg.setOnClickListener(onClickListener);

		wo_de_ji_fen.setOnClickListener(onClickListener);
		zhang_hu_yu_e.setOnClickListener(onClickListener);

		// Must run after user_bg is found, because every branch of loadPhoto sets an image on it.
		loadPhoto();// 加载用户头像

		// Putting the constant first means a null FACCOUNT is treated as a non-guest instead of
		// throwing.
		if ("10000".equals(getContext().getUserBean().getFACCOUNT())) {
			// 游客用户
			registerBtnLayout.setVisibility(View.VISIBLE);
		}

		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), RegisterUserActivity.class);
				startActivity(intent);

				// The logout post is asynchronous and its handlers ignore the reply, so finish()
				// does not wait for it and a failed request leaves only the local "haveBeenLogOut"
				// flag.
				postLogout();

				finish();
			}
		});

	}

	private void postLogout() {
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// commit() writes synchronously, so the flag is saved before the network call and before
		// the activity finishes.
		sp.edit().putBoolean("haveBeenLogOut", true)
				.commit();

		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String faccount = getContext().getUserBean().getFACCOUNT();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		System.out.println(rp.toString());
		ahc.post(this, "http://www.app.example/drp/user/logout", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * One listener dispatches on view id; the register button has its own listener, and any id
	 * without a case does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_bg:
				Intent i = new Intent(NewMainActivity.this,
						PersonalInfoActivity.class);
				// Started through getParent(), so this activity must be embedded in a parent
				// activity, or getParent() is null and this throws; the result with code 100 goes
				// to that parent.
				getParent().startActivityForResult(i, 100);
				break;
			case R.id.settingsBtn_img:// 省略号设置页面
				Intent intent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				intent.putExtra("action", "settings");
				startActivity(intent);
				break;
			case R.id.wo_de_ji_fen:// 我的积分
				Intent i6 = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				i6.putExtra("action", "personal_column6");
				android.util.Log.e("zsp", "wo_de_ji_fen");
				// The points and account pages both pass a "tab" index with their action (1 here,
				// 3 for the account page); the other pages pass only the action.
				i6.putExtra("tab", 1);
				startActivity(i6);
				break;

			case R.id.zhang_hu_yu_e:// 我的账户
				android.util.Log.e("zsp", "zhang_hu_yu_e");
				Intent i7 = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				i7.putExtra("action", "personal_column7");
				i7.putExtra("tab", 3);
				startActivity(i7);
				break;

			case R.id.personalBtnn:// 跳转到个人中心
				Intent pIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				pIntent.putExtra("action", "personal");
				startActivity(pIntent);
				break;
			case R.id.monitorBtnn:// 跳转到美食检测界面
				Intent mIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				mIntent.putExtra("action", "monitor");
				startActivity(mIntent);
				break;

			case R.id.consultBtnn:// 美食咨询
				Intent zIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				zIntent.putExtra("action", "consult");
				startActivity(zIntent);
				break;
			case R.id.competitionBtnn:// 美食赛事
				Intent cIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				cIntent.putExtra("action", "competition");
				startActivity(cIntent);
				break;

			case R.id.consultationBtnn:// 美食资讯
				Intent infoIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				infoIntent.putExtra("action", "consultation");
				startActivity(infoIntent);
				break;
			case R.id.dietBtnn:// 跳转到食补百科界面
				Intent dIntent = new Intent(NewMainActivity.this,
						SingleFragmentActivity.class);
				dIntent.putExtra("action", "diet");
				startActivity(dIntent);
				break;

			}
		}

	};

	private Bitmap userBgBitmap;

	/**
	 * A no-argument Handler binds to the looper of the thread that creates it, here the UI thread,
	 * so message 0 from the download thread safely puts userBgBitmap on screen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				user_bg.setImageBitmap(userBgBitmap);
			}

		};
	};

	/**
	 * Takes the image URL as params[0]. On success the image is set twice, once by the handler
	 * message and once in onPostExecute. If the download throws or decoding yields null,
	 * onPostExecute shows ic_user and stores the default icon URL, so the next loadPhoto looks for
	 * that file instead.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {

		private CircleImageView user_bg;

		public GetHttpBitmap(CircleImageView user_bg) {
			this.user_bg = user_bg;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			String url = params[0].toString();
			InputStream is;
			Bitmap bitmap = null;
			try {
				is = new URL(url).openStream();

				bitmap = BitmapFactory.decodeStream(is);
				userBgBitmap = bitmap;
				is.close();

				String filename = url.substring(url.lastIndexOf("/") + 1);
				cachePhoto(bitmap, filename);

				SharedPreferences sp = getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("icon", url);
				// The URL is saved only after the file is written, so loadPhoto later finds the
				// file under the same derived name.
				edit.commit();

				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			if (result == null) {
				user_bg.setImageResource(R.drawable.ic_user);
				SharedPreferences sp = getSharedPreferences(
						"userInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("icon", "http://www.app.example/drp/upload/default.png");
				edit.commit();
			} else {
				user_bg.setImageBitmap(result);
			}
		};
	}

	private void loadPhoto() {
		// 判断 是否更换背景,如果是空，默认背景设成ic_user资源
		// 如果不是空，如果没有手机上没有缓存，那么从服务器下载

		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// An empty value means no avatar has been set, and the else branch shows the default
		// ic_user image.
		String ficon = sp.getString("icon", "");
		if (!StringUtils.isEmpty(ficon)) {
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);

			try {

				// A missing file is the cache-miss path that starts the download; any other
				// IOException leaves the avatar as it was.
				FileInputStream fileIn = openFileInput(filename);
				Log.e("NewMainActivity", "fileIn不为空");

				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				// Copies the whole file in 1024-byte chunks until read returns -1, then decodes
				// the collected bytes in one go.
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();

				byte[] content_byte = outStream.toByteArray();
				Bitmap userbg = BitmapUtil.Bytes2Bimap(content_byte);
				user_bg.setImageBitmap(userbg);
			} catch (FileNotFoundException e) {
				Log.e("NewMainActivity", "file没找到");
				new GetHttpBitmap(user_bg).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			user_bg.setImageResource(R.drawable.ic_user);
		}
	}

	private void cachePhoto(Bitmap bitmap, String filename) {
		try {
			// MODE_PRIVATE replaces any existing file with the same name, so a new download
			// overwrites the old cached copy; the finally block closes the stream even if the
			// write fails.
			FileOutputStream outStream = openFileOutput(filename,
					Context.MODE_PRIVATE);
			try {
				outStream.write(BitmapUtil.getBitMapByte(bitmap));
			} finally {
				outStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {

		// Request and result codes are ignored, so any result from the tab host reloads the avatar
		// from the current "icon" preference.
		loadPhoto();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only name and balance are refreshed here; location and points keep the values set in
		// initView until the activity is recreated.
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		userTitle.setText(sp.getString("name", ""));
		textView4.setText(sp.getString("fmoney", "0"));
	}
}
