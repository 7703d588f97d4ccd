/*
 * Gives the shared step-rate page its own label and server path; requesting and displaying the
 * value happen in the parent class.
 */
package com.android.sqws.fragment.competition;

/**
 * 健康竞赛的「达标竞赛」页：本人的我的步数达标率（记录的天数中步数达到一万步的比例），取自服务器的 /user/getStandardSteps。
 */
public class SqwsDabiaoCompetitionFragment extends SqwsStepRateCompetitionFragment {

    public SqwsDabiaoCompetitionFragment() {
        super("我的步数达标率", "/user/getStandardSteps");
    }

    public static SqwsDabiaoCompetitionFragment newInstance() {
        return new SqwsDabiaoCompetitionFragment();
    }
}
