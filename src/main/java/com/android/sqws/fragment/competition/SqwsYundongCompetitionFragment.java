/*
 * Gives the shared step-rate page the daily completion label and its server path; the parent class
 * does the rest.
 */
package com.android.sqws.fragment.competition;

/**
 * 健康竞赛的「运动竞赛」页：本人的今日步数完成率（今天的步数占一万步的比例），取自服务器的 /user/getCompletionSteps。
 */
public class SqwsYundongCompetitionFragment extends SqwsStepRateCompetitionFragment {

    public SqwsYundongCompetitionFragment() {
        super("今日步数完成率", "/user/getCompletionSteps");
    }

    public static SqwsYundongCompetitionFragment newInstance() {
        return new SqwsYundongCompetitionFragment();
    }
}
