/*
 * Stand-in for the watch SDK's ECG analysis library (com.lanrovio.ycbtsdk.AITools): a small R-peak
 * analysis of the ECG samples the simulated watch (YCBTClient) delivers.
 */
package com.lanrovio.ycbtsdk;

import android.os.Handler;
import android.os.Looper;

import com.lanrovio.ycbtsdk.bean.AIDataBean;
import com.lanrovio.ycbtsdk.bean.HRVNormBean;
import com.lanrovio.ycbtsdk.response.BleAIDiagnosisResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ECG samples of one measurement (the live stream of appEcgTestStart, or a stored
 * record passed through ecgRealWaveFiltering) and analyses them. Samples are at
 * YCBTClient.SAMPLE_RATE per second.
 */
public class AITools {
    private static final AITools INSTANCE = new AITools();
    private final List<Integer> samples = new ArrayList<>();

    public static AITools getInstance() {
        return INSTANCE;
    }

    /** Starts a new measurement: the samples collected so far are dropped. */
    public synchronized void init() {
        samples.clear();
    }

    synchronized void addSamples(List<Integer> wave) {
        samples.addAll(wave);
    }

    /**
     * Decodes a stored ECG record (16-bit little-endian signed samples, as YCBTClient sends them),
     * smooths it with a 1-2-1 filter, keeps it for the analysis and returns it.
     */
    public List<Integer> ecgRealWaveFiltering(byte[] data) {
        List<Integer> out = new ArrayList<>();
        if (data == null) {
            return out;
        }
        int n = data.length / 2;
        int[] raw = new int[n];
        for (int i = 0; i < n; i++) {
            raw[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        for (int i = 0; i < n; i++) {
            int prev = raw[Math.max(i - 1, 0)];
            int next = raw[Math.min(i + 1, n - 1)];
            out.add((prev + 2 * raw[i] + next) / 4);
        }
        addSamples(out);
        return out;
    }

    /** HRV of the collected samples; flag -1 when fewer than three beats were found. */
    public HRVNormBean getHrvNorm() {
        HRVNormBean bean = new HRVNormBean();
        List<Integer> rr = rrIntervals();
        if (rr.size() < 2) {
            bean.flag = -1;
            return bean;
        }
        bean.HRV_norm = sdnn(rr);
        return bean;
    }

    /**
     * Diagnoses the collected samples and answers on the main thread: null without samples,
     * qrstype 14 when fewer than two beats were found, else the rate and regularity codes.
     */
    public void getAIDiagnosisResult(final BleAIDiagnosisResponse response) {
        AIDataBean bean = null;
        List<Integer> rr = rrIntervals();
        synchronized (this) {
            if (!samples.isEmpty()) {
                bean = new AIDataBean();
            }
        }
        if (bean != null && rr.isEmpty()) {
            bean.qrstype = 14;
        } else if (bean != null) {
            long sum = 0;
            for (int r : rr) {
                sum += r;
            }
            bean.heart = (short) Math.round(60000f * rr.size() / sum);
            float hrv = sdnn(rr);
            bean.qrstype = bean.heart <= 50 ? 15 : bean.heart >= 120 ? 16 : hrv >= 125 ? 17 : 1;
        }
        final AIDataBean result = bean;
        new Handler(Looper.getMainLooper()).post(() -> response.onAIDiagnosisResponse(result));
    }

    /** RR intervals in ms between R peaks: local maxima above half-way to the largest sample, 200 ms apart at least. */
    private synchronized List<Integer> rrIntervals() {
        List<Integer> rr = new ArrayList<>();
        int n = samples.size();
        if (n < 3) {
            return rr;
        }
        long sum = 0;
        int max = Integer.MIN_VALUE;
        for (int s : samples) {
            sum += s;
            max = Math.max(max, s);
        }
        float mean = (float) sum / n;
        float threshold = mean + (max - mean) / 2;
        int refractory = YCBTClient.SAMPLE_RATE / 5;
        int last = -1;
        for (int i = 1; i < n - 1; i++) {
            int s = samples.get(i);
            if (s > mean && s >= threshold && s >= samples.get(i - 1) && s > samples.get(i + 1)
                    && (last < 0 || i - last >= refractory)) {
                if (last >= 0) {
                    rr.add((i - last) * 1000 / YCBTClient.SAMPLE_RATE);
                }
                last = i;
            }
        }
        return rr;
    }

    private static float sdnn(List<Integer> rr) {
        float mean = 0;
        for (int r : rr) {
            mean += r;
        }
        mean /= rr.size();
        float var = 0;
        for (int r : rr) {
            var += (r - mean) * (r - mean);
        }
        return (float) Math.sqrt(var / rr.size());
    }
}
