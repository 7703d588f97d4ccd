/*
 * Shows the device's phone contacts in a list and, on a tap, checks the tapped number against a
 * server. onViewCreated creates the adapter, loads every phone row from the contacts provider into
 * LinkmanBeans with a photo or default avatar, and attaches the adapter. A tap normalises the
 * number, rejects the user's own account and anything that is not 11 digits, then posts it to
 * checkUserExist. Depending on the returned fid it opens either the send-message dialog or the
 * add-friend dialog. The normalised number is kept in a field that the async callback reads.
 */
package com.android.sqws.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.sqws.R;
import com.android.sqws.adapter.LinkmanAdapter;
import com.android.sqws.bean.LinkmanBean;
import com.android.sqws.http.AsyncHttpClient;
import com.android.sqws.http.AsyncHttpResponseHandler;
import com.android.sqws.http.RequestParams;
import com.android.sqws.sdk.JSONUtil;
import com.android.sqws.sdk.StringUtils;
import com.android.sqws.ui.AddFriendFromLinkmanDialog;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.SendMessageFromLinkmanDialog;
import com.android.sqws.widget.MsgTools;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/*
 * @name ContactsFragment.java 
 * @function 获取姓名，联系方式，照片
 */
public class ContactsFragment extends Fragment {

	/**
	 * Projection for the phone query; the columns are later found by name, so their order here
	 * does not matter.
	 */
	private static final String[] CONTACTOR_ION = new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID };

	private ListView contactsListView;

	private LinkmanAdapter linkmanAdapter;

	private List<LinkmanBean> linkmanArrays;
	/**
	 * Last normalised number from postCheckUserExist. The response callback reads this field
	 * rather than a parameter.
	 */
	private String phoneNumber;
	
	private AsyncHttpClient asyncHttpClient;
	
	public static ContactsFragment newInstance() {
		ContactsFragment fragment = new ContactsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("TESTA", "ContactsFragment onCreate ");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.e("TESTA", "ContactsFragment onCreateView ");
		return inflater.inflate(R.layout.contacts_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		Log.e("TESTA", "ContactsFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		// The adapter must exist before initContacts, which fills it and attaches it; the click
		// listener then reads items back from it.
		contactsListView = view.findViewById(R.id.contacts_listview);
		linkmanArrays = new ArrayList<LinkmanBean>();
		linkmanAdapter = new LinkmanAdapter(getActivity(), null);
		initContacts();
		contactsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

				LinkmanBean linkman = (LinkmanBean) linkmanAdapter.getItem(position);
				String phone = linkman.getPhone();
				postCheckUserExist(phone);
			}
		});
	}

	/***
	 * 显示添加好友对话框
	 * 
	 * @param number
	 */
	private void showDialog(String number) {

		// The add-friend dialog gets the number under the extra "friend", while the send-message
		// dialog below uses "phoneNumber".
		Intent notificationIntent = new Intent(getActivity(), AddFriendFromLinkmanDialog.class);
		notificationIntent.putExtra("friend", number);
		startActivity(notificationIntent);
	}
	
	/***
	 * 显示发送消息对话框
	 * 
	 * @param number
	 */
	private void showSendDialogDialog(String number) {

		Intent notificationIntent = new Intent(getActivity(), SendMessageFromLinkmanDialog.class);
		notificationIntent.putExtra("phoneNumber", number);
		startActivity(notificationIntent);
	}

	private void initContacts() {

		ContentResolver cr = getActivity().getContentResolver();
		// Phone.CONTENT_URI returns one row per phone number, so a contact with two numbers
		// appears twice, sorted by the provider's primary sort key.
		Cursor contactCursor = cr.query(Phone.CONTENT_URI, CONTACTOR_ION, null, null, Phone.SORT_KEY_PRIMARY);
		// If the query returns null, the list stays empty and the adapter is never attached to the
		// ListView.
		if (contactCursor != null) {
			int contactIdIndex = 0;
			int displayNameIndex = 0;
			int phoneIndex = 0;
			int photoIndex = 0;
			
			contactIdIndex = contactCursor.getColumnIndex(Phone.CONTACT_ID);// 获取联系人的ID
			displayNameIndex = contactCursor.getColumnIndex(Phone.DISPLAY_NAME);// 获取联系人的姓名
			phoneIndex = contactCursor.getColumnIndex(Phone.NUMBER);// 获取联系人的电话号码
			photoIndex = contactCursor.getColumnIndex(Photo.PHOTO_ID);// 获取联系人的头像的ID
			String contactId = "";
			Long photoId = 0L;
			// Cleared first so that loading again does not duplicate entries.
			linkmanArrays.clear();
			while (contactCursor.moveToNext()) {
				LinkmanBean linkManBean = new LinkmanBean();
				String phoneNumber = contactCursor.getString(phoneIndex);
				String displayName = contactCursor.getString(displayNameIndex);
				contactId = contactCursor.getString(contactIdIndex);
				photoId = contactCursor.getLong(photoIndex);
				linkManBean.setContactId(contactId);
				
				linkManBean.setDisplayName(displayName);
				linkManBean.setPhone(phoneNumber);
				Bitmap contactPhoto = null;
				 // A positive photo id loads the contact's stored photo through a contact URI
				 // built from CONTACT_ID; otherwise the bundled gray avatar is used.
				 if (photoId > 0) {
				        Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI,Long.parseLong(contactId));
				        
				        InputStream input =  ContactsContract.Contacts.
				                openContactPhotoInputStream(cr, uri);
				        contactPhoto = BitmapFactory.decodeStream(input);
				        
				    }else{
				        contactPhoto = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_touxiang_persion_gray);
				    }
				
				linkManBean.setPhoto(contactPhoto);
				linkmanArrays.add(linkManBean);
			}
			// Closed before the list goes to the adapter; the beans hold copies of the values and
			// do not depend on the cursor.
			contactCursor.close();
			linkmanAdapter.setDataForLoader(linkmanArrays, true);
			contactsListView.setAdapter(linkmanAdapter);
		}
	}
	
	/**
	 * matches() needs the whole string to be digits, so "138a" fails. The pattern "[0-9]*" also
	 * accepts "", which is why the caller checks for empty separately.
	 */
	public static boolean isNumeric(String str){ 
        Pattern pattern = Pattern.compile("[0-9]*"); 
        return pattern.matcher(str).matches();    
    }
	
	/***检测用户是否存在**/
	private void postCheckUserExist(String phonenuber) { 
		phoneNumber = phonenuber;
		// "+86-138-0000-0000" becomes "8613800000000" and then "13800000000" once the leading 86
		// is cut. Spaces are not removed, so "138 0000 0000" later fails isNumeric.
		phoneNumber = phoneNumber.replaceAll("\\+", "").replaceAll("\\-", "");
		if (phoneNumber.startsWith("86")) {
			phoneNumber = phoneNumber.substring(2);
		}
		// Calls equals on the stored account, so a logged-in user with a non-null account is
		// required here.
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		if(myAccount.equals(phoneNumber)){
			MsgTools.toast(getActivity(), "此号码不能添加好友", 3000);
		}else if (!StringUtils.isNullOrEmpty(phoneNumber) && isNumeric(phoneNumber) && phoneNumber.length() == 11 ){
				asyncHttpClient = new AsyncHttpClient();
				RequestParams rp = new RequestParams();
				rp.put("faccount", phoneNumber);
				rp.put("ftype", "2");
				System.out.println(rp.toString());
				asyncHttpClient.post(getActivity(), "http://www.service.example/drp/admin/checkUserExist", rp,new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {

							super.onStart();
						}
	
						@Override
						public void onFinish() {

							super.onFinish();
						}
	
						@SuppressLint("NewApi")
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	
							// The body is decoded with the platform default charset before fid is
							// read from the JSON.
							String result = new String(responseBody);
							String fid =JSONUtil.getString(result, "fid");
							try {
								// An fid of "0" opens the send-message dialog, and any other value
								// opens the add-friend dialog. An exception while starting either
								// one shows the generic error toast.
								if("0".equals(fid)){
									showSendDialogDialog(phoneNumber);
								}else{
									showDialog(phoneNumber);
								}
							} catch (Exception e2) {
								MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
							}
							
						}
	
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

						// An unknown host maps to the network-error text and a timeout to the
						// timeout text. An HTTP status error or anything else shows the generic
						// request error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						}
						}
					});
		}else {
				MsgTools.toast(getActivity(), getString(R.string.number_null), 3000);
		}
	}
}
