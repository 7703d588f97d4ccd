/*
 * A fragment that only supplies the fragment_scale layout; getInstance creates one and attaches
 * the given bundle as its arguments, returning it typed as MyRxFragment.
 */
package com.android.sqws.mvp.view.monitor;

import android.os.Bundle;

import com.android.sqws.R;
import com.android.sqws.base.BaseFragment;
import com.android.sqws.utils.MyRxFragment;

public class HealthMonitorTztzFragment extends BaseFragment {
    public static MyRxFragment getInstance(Bundle bd) {
        HealthMonitorTztzFragment fragment = new HealthMonitorTztzFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scale;
    }
}
