/*
 * Shows a keyword box and a search button. A click passes the keyword and a search mode to the
 * result screen through static fields of SearchDoctorResultFragment, then opens
 * SingleFragmentActivity with an action extra naming that screen. Empty input only shows a toast
 * and opens nothing.
 */
package com.android.sqws.fragment.searchdoctor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.sqws.R;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;

/**
 * 快速问诊
 */
public class SearchDoctorByQuicklyFragment extends Fragment implements View.OnClickListener {
	public AlertDialog.Builder builder;
	private EditText et_key_words;
	private Button search_now;
	private AlertDialog pDialog;
	private String str_key_words;
	
	
	public SearchDoctorByQuicklyFragment() {
	}

	/**
	 * The arguments bundle is empty, so this matches the no-argument constructor plus
	 * setArguments.
	 */
	public static SearchDoctorByQuicklyFragment newInstance() {
		SearchDoctorByQuicklyFragment fragment = new SearchDoctorByQuicklyFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_doctor_by_quickly, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view,  savedInstanceState);
		builder = new AlertDialog.Builder(getActivity());
		et_key_words = view.findViewById(R.id.key_words);
		search_now = view.findViewById(R.id.search_now);
		search_now.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.search_now:
			
			// The mode is written before the input check, so it stays at 3 even when the keyword
			// is empty and no search starts.
			SearchDoctorResultFragment.intFlag=3;
			str_key_words=et_key_words.getText().toString();
			// Only the exact empty string is rejected; input made only of spaces passes.
			if(str_key_words!=null&&!"".equals(str_key_words)){
				// The keyword travels in a static field rather than the intent extras, and is set
				// before the activity starts.
				SearchDoctorResultFragment.searchKeywords=str_key_words;
				Intent cIntent = new Intent(getActivity(), SingleFragmentActivity.class);
				cIntent.putExtra("action", "search_doctor_by_quick_result");
				startActivity(cIntent);
			}else{
				MsgTools.toast(getActivity(), "请输入关键字", 1 * 1000);
				return;
			}
			
			
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * This casts the application context; getActivity() is null while the fragment is detached, so
	 * call it only while it is attached.
	 */
	public ApplicationController getContext() {
		return ((ApplicationController) getActivity().getApplicationContext());
	}
}
