/*
 * Shows two entries, one for evaluating doctors and one for the user's own evaluations; the
 * fragment itself listens for clicks on both.
 */
package com.android.sqws.fragment.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.sqws.R;

/**
 * 评价：评价医生、我的评价两项；与当前版本的评价页相同，两项都还没有对接，只提示敬请期待。
 */
public class SqwsProsonalUserEvaluationFragment extends Fragment implements View.OnClickListener {

    public static SqwsProsonalUserEvaluationFragment newInstance() {
        SqwsProsonalUserEvaluationFragment fragment = new SqwsProsonalUserEvaluationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_personal_info_userevaluation, container, false);
        view.findViewById(R.id.lv_fordoctor).setOnClickListener(this);
        view.findViewById(R.id.lv_forme).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // v's id is not checked, so both entries show the same toast.
        Toast.makeText(getActivity(), "正在开发对接中，敬请期待", Toast.LENGTH_SHORT).show();
    }
}
