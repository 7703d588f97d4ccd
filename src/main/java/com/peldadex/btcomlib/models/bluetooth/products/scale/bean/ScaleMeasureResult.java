package com.peldadex.btcomlib.models.bluetooth.products.scale.bean;

/**
 * 体脂秤测量结果
 */
public class ScaleMeasureResult {

    public float weight;// 体重 kg
    public float fat;// 体脂率 %
    public float muscleVolume;// 肌肉量 kg
    public float boneVolume;// 骨量 kg
    public float skeletalMuscle;// 骨骼肌率 %
    public float bmr;// 基础代谢 kcal
    public float visceralFat;// 内脏脂肪等级
    public float waterRate;// 水分率 %
    public float protein;// 蛋白质 %
}
