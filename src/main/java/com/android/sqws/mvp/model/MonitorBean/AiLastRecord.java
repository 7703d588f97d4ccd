/*
 * Groups seven nested beans under one object: a blood-pressure bean, three AiMultiple slots
 * (heart, breathe, spo2), a step bean, a temperature bean and a sleep bean. Getters return the
 * stored references as they are, and any slot may be null when it was never set.
 */
package com.android.sqws.mvp.model.MonitorBean;

public class AiLastRecord {

    private AiHeartBp bp;
    /**
     * heart, breathe and spo2 all use the wide AiMultiple type. Nothing here limits which of its
     * properties are filled in each slot, so a reader chooses the relevant getter for each slot.
     */
    private AiMultiple heart;
    private AiMultiple breathe;
    private AiHeartStep step;
    private AiMultiple spo2;
    private AiHeartAnimalHeat temp;
    private AiSleep sleep;

    public AiSleep getSleep() {
        return sleep;
    }

    public void setSleep(AiSleep sleep) {
        this.sleep = sleep;
    }

    public AiHeartAnimalHeat getTemp() {
        return temp;
    }

    public void setTemp(AiHeartAnimalHeat temp) {
        this.temp = temp;
    }

    public AiMultiple getSpo2() {
        return spo2;
    }

    public void setSpo2(AiMultiple spo2) {
        this.spo2 = spo2;
    }

    public AiHeartStep getStep() {
        return step;
    }

    public void setStep(AiHeartStep step) {
        this.step = step;
    }

    public AiMultiple getBreathe() {
        return breathe;
    }

    public void setBreathe(AiMultiple breathe) {
        this.breathe = breathe;
    }

    public AiHeartBp getBp() {
        return bp;
    }

    public void setBp(AiHeartBp bp) {
        this.bp = bp;
    }

    public AiMultiple getHeart() {
        return heart;
    }

    public void setHeart(AiMultiple heart) {
        this.heart = heart;
    }
}
