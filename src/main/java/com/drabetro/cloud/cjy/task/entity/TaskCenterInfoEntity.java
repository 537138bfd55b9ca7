/*
 * Mutable data holder for a task center view. It groups a background image, a member account,
 * three task lists (daily, once and sign-in) with an int status for the first two, a list of
 * sign-in config strings, a continuous sign-in count and an overall status. Every field has a
 * plain getter and setter with no checks, so any object field may be null and every int reads 0
 * until it is set.
 */
package com.drabetro.cloud.cjy.task.entity;

import com.drabetro.cloud.entities.AccountEntity;

import java.io.Serializable;
import java.util.List;

public class TaskCenterInfoEntity implements Serializable {

    private String backgroundImage;
    /**
     * The three lists are stored and returned by reference, so a caller that edits a list after
     * setting or getting it changes what this object holds.
     */
    private List<TaskEntity> daily;
    private int dailyStatus;
    private AccountEntity memberInfo;
    private List<TaskEntity> once;
    private int onceStatus;
    private List<TaskEntity> signIn;
    private List<String> signInConfig;
    /**
     * Plain int with no range check, so the setter keeps negative or any other values as given.
     */
    private int signInContinuous;
    private int status;

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public List<TaskEntity> getDaily() {
        return this.daily;
    }

    public int getDailyStatus() {
        return this.dailyStatus;
    }

    public AccountEntity getMemberInfo() {
        return this.memberInfo;
    }

    public List<TaskEntity> getOnce() {
        return this.once;
    }

    public int getOnceStatus() {
        return this.onceStatus;
    }

    public List<TaskEntity> getSignIn() {
        return this.signIn;
    }

    public List<String> getSignInConfig() {
        return this.signInConfig;
    }

    public int getSignInContinuous() {
        return this.signInContinuous;
    }

    public int getStatus() {
        return this.status;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setDaily(List<TaskEntity> daily) {
        this.daily = daily;
    }

    public void setDailyStatus(int dailyStatus) {
        this.dailyStatus = dailyStatus;
    }

    public void setMemberInfo(AccountEntity memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setOnce(List<TaskEntity> once) {
        this.once = once;
    }

    public void setOnceStatus(int onceStatus) {
        this.onceStatus = onceStatus;
    }

    public void setSignIn(List<TaskEntity> signIn) {
        this.signIn = signIn;
    }

    public void setSignInConfig(List<String> signInConfig) {
        this.signInConfig = signInConfig;
    }

    public void setSignInContinuous(int signInContinuous) {
        this.signInContinuous = signInContinuous;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
