/*
 * Shows seven tappable rows, each opening SingleFragmentActivity with an "action" extra that names
 * the row. onCreateView binds the rows and registers the fragment itself as their click listener.
 * onClick maps the tapped view's id to a string from "personal_column1" to "personal_column7" and
 * then starts the activity.
 */
package com.android.sqws.fragment.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.sqws.R;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.ui.SingleFragmentActivity;

public class SqwsMonitorPersonalColumnFragment extends Fragment implements View.OnClickListener {
	/* Private variables */
	private LinearLayout tv_personal_column1;
	private LinearLayout tv_personal_column2;
	private LinearLayout tv_personal_column3;
	private LinearLayout tv_personal_column4;
	private LinearLayout tv_personal_column5;
	private LinearLayout tv_personal_column6;
	private LinearLayout tv_personal_column7;

	public static SqwsMonitorPersonalColumnFragment newInstance() {
		SqwsMonitorPersonalColumnFragment fragment = new SqwsMonitorPersonalColumnFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_personal_info_column, container, false);
		// Each id must exist in the inflated layout, because setOnClickListener is called on every
		// result below without a null check.
		tv_personal_column1 = view.findViewById(R.id.tv_personal_column1);
		tv_personal_column2 = view.findViewById(R.id.tv_personal_column2);
		tv_personal_column3 = view.findViewById(R.id.tv_personal_column3);
		tv_personal_column4 = view.findViewById(R.id.tv_personal_column4);
		tv_personal_column5 = view.findViewById(R.id.tv_personal_column5);
		tv_personal_column6 = view.findViewById(R.id.tv_personal_column6);
		tv_personal_column7 = view.findViewById(R.id.tv_personal_column7);
		tv_personal_column1.setOnClickListener(this);
		tv_personal_column2.setOnClickListener(this);
		tv_personal_column3.setOnClickListener(this);
		tv_personal_column4.setOnClickListener(this);
		tv_personal_column5.setOnClickListener(this);
		tv_personal_column6.setOnClickListener(this);
		tv_personal_column7.setOnClickListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	// 通过getActivity()获取Application的Context
	public ApplicationController getContext() {
		// Casts the application context to ApplicationController; this needs an attached activity,
		// since getActivity() returns null otherwise.
		return (ApplicationController) getActivity().getApplicationContext();
	}

	@Override
	public void onClick(View v) {
		// A new intent is built for each click, and the "action" extra is the only thing that
		// differs between the seven rows.
		Intent columnIntent = new Intent(getActivity(), SingleFragmentActivity.class);
		switch (v.getId()) {
		case R.id.tv_personal_column1:
			columnIntent.putExtra("action", "personal_column1");
			break;
		case R.id.tv_personal_column2:
			columnIntent.putExtra("action", "personal_column2");
			break;
		case R.id.tv_personal_column3:
			columnIntent.putExtra("action", "personal_column3");
			break;
		case R.id.tv_personal_column4:
			columnIntent.putExtra("action", "personal_column4");
			break;
		case R.id.tv_personal_column5:
			columnIntent.putExtra("action", "personal_column5");
			break;
		case R.id.tv_personal_column6:
			columnIntent.putExtra("action", "personal_column6");
			break;
		case R.id.tv_personal_column7:
			columnIntent.putExtra("action", "personal_column7");
			break;
		// Only reached by a view other than the seven rows, which are the only views given this
		// listener here; such a view opens the first column's action.
		default:
			columnIntent.putExtra("action", "personal_column1");
			break;
		}
		// Launches through the host activity, so the fragment must still be attached when the
		// click arrives.
		this.getActivity().startActivity(columnIntent);
	}
}
