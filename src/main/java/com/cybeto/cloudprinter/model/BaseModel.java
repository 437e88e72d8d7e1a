/*
 * Generic wrapper around a response: status, info and the typed result are plain fields with
 * getters and setters. Reading status to decide between success and failure is left to the caller.
 */
package com.cybeto.cloudprinter.model;

/**
 * 接口返回的外层数据：status "1" 成功，"-1" 需重新登录，其余为错误（info 为提示），result 为数据
 */
public class BaseModel<T> {
    private String status;
    private String info;
    private T result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
